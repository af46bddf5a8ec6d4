/*
 * Status-bar helpers: one pads a view by the system status-bar height, one toggles dark icons, and
 * one lets content draw under a transparent bar.
 */
package common.helper.core

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarHelper {

    /** Moves the view's content below the status bar. */
    fun applyPadding(activity: Activity, view: View) {
        // The height comes from the system dimen status_bar_height, and when it is not found the
        // padding stays unchanged.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // Adds to the existing top padding, so calling twice on one view pads twice.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** dark = true draws dark status bar icons for a light background. */
    fun setLightStatusBar(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-status-bar flag and keeps the other flags.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun setTransparent(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
