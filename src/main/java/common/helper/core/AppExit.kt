/*
 * Lifecycle callback that records each created activity and drops it on destroy, so exit() can
 * finish every activity still open. Its one instance is shared through the companion object.
 */
package common.helper.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the open activities (App registers it) so that exit can finish them all.
 */
class AppExit private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    fun exit() {
        // Iterates a copy so the list can change while the activities finish.
        for (activity in activities.toList()) {
            activity.finish()
        }
        // Cleared at once rather than waiting for each onActivityDestroyed.
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        val instance = AppExit()
    }
}
