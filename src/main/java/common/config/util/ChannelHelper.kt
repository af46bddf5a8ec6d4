package common.config.util

import android.content.Context
import android.content.pm.PackageManager

/** The distribution channel, read from the manifest meta-data "CHANNEL" ("" when it is missing). */
object ChannelHelper {

    private const val KEY_CHANNEL = "CHANNEL"

    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString(KEY_CHANNEL) ?: ""
    }
}
