package app.common.utils

import com.yx.wallpaper.ztbzhz.App

object AppVersion {

    /** The installed version name of this app. */
    fun getVersionName(): String {
        val app = App.instance
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()
    }
}
