package com.yx.wallpaper.ztbzhz

import android.app.Application
import app.di.modules.modules
import common.helper.core.AppExit
import common.util.helper.ParamChecks
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ParamChecks.getInstance())
        registerActivityLifecycleCallbacks(AppExit.instance)
        startKoin {
            androidContext(this@App)
            modules(modules)
        }
    }

    companion object {
        lateinit var instance: App
    }
}
