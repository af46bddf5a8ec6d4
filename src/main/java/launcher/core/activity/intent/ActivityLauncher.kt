/*
 * Builds an explicit Intent for cls, adds each key-value pair as a Serializable extra and starts
 * it from the given activity.
 */
package launcher.core.activity.intent

import android.app.Activity
import android.content.Intent
import java.io.Serializable

object ActivityLauncher {

    /** Starts cls with the given extras (key to value). */
    fun start(activity: Activity, cls: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        val intent = Intent(activity, cls)
        for ((key, value) in extras) {
            intent.putExtra(key, value as Serializable?)
        }
        activity.startActivity(intent)
    }
}
