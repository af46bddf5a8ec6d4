/*
 * Records the last resumed activity as the current one and forgets it when that activity is
 * destroyed. App registers the single instance.
 */
package common.util.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks the activity in front, for what shows itself over whatever is open. */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    private var current: Activity? = null

    fun activity(): Activity? = current

    override fun onActivityResumed(activity: Activity) {
        // Pausing does not clear it, so the activity returned may be paused or stopped.
        current = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: destroying some other activity leaves the current one.
        if (current === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityTracker()
        fun getInstance() = instance
    }
}
