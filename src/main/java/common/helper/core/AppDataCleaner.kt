package common.helper.core

import android.content.Context
import com.yx.wallpaper.ztbzhz.App
import java.io.File

/**
 * Clears the app's own stored data: every SharedPreferences file of the app.
 */
object AppDataCleaner {

    fun clear() {
        val app = App.instance
        SpHelper.clear()
        File(app.applicationInfo.dataDir, "shared_prefs").listFiles()?.forEach {
            app.getSharedPreferences(it.name.removeSuffix(".xml"), Context.MODE_PRIVATE).edit().clear().commit()
        }
    }
}
