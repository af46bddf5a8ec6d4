package common.helper.core

import com.yx.wallpaper.ztbzhz.App

/**
 * Empties the app's cache folders (internal and external).
 */
class CacheCleaner {

    fun clearAll() {
        val app = App.instance
        for (dir in listOfNotNull(app.cacheDir, app.externalCacheDir)) {
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
