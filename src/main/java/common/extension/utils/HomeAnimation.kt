package common.extension.utils

import android.app.Activity
import android.view.ViewGroup

/**
 * The home animation: the container's children fade and slide in, one after another.
 */
fun Activity.animateHome(container: ViewGroup) {
    val shift = 40 * resources.displayMetrics.density
    for (i in 0 until container.childCount) {
        val child = container.getChildAt(i)
        child.alpha = 0f
        child.translationY = shift
        child.animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(i * 80L)
            .setDuration(300L)
            .start()
    }
}
