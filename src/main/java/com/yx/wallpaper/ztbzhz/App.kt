package com.yx.wallpaper.ztbzhz

import android.app.Application
import app.di.modules.modules
import common.helper.core.AppExit
import common.util.helper.ActivityTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        registerActivityLifecycleCallbacks(AppExit.instance)
        // One Koin context per App: a host that makes a new App in the same process (as the
        // test host does) replaces the earlier one.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(modules)
        }
    }

    companion object {
        lateinit var instance: App
    }
}
