package common.network.util

import android.content.pm.PackageManager
import com.yx.wallpaper.ztbzhz.App

/**
 * Base URLs of the app's servers: server number N is read from the manifest meta-data "API_BASE_URL_N".
 */
object ApiSettings {

    fun baseUrl(server: Int): String {
        val app = App.instance
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("API_BASE_URL_$server")
            ?: throw IllegalStateException("No base URL for server $server")
    }
}
