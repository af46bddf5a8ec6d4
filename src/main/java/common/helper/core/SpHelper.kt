/*
 * Reads and writes the app_prefs SharedPreferences file of App.instance. put picks the typed
 * setter from the value's runtime type, and the getters return a default for a missing key.
 */
package common.helper.core

import android.content.Context
import android.content.SharedPreferences
import com.yx.wallpaper.ztbzhz.App

object SpHelper {

    /**
     * Fetched on each access, so App.instance must be set before first use.
     */
    private val prefs: SharedPreferences
        get() = App.instance.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // A Double or any other type is stored through toString(), so it reads back only with
        // getString.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun clear() {
        prefs.edit().clear().apply()
    }
}
