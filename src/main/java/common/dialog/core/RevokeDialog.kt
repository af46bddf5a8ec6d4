/*
 * Confirmation dialog built from the revoke title, content and confirm strings. setCallback adapts
 * a Callback into ConfirmDialog's confirm listener.
 */
package common.dialog.core

import android.app.Activity
import com.yx.wallpaper.ztbzhz.R

/**
 * Asks before the privacy agreement is revoked.
 */
class RevokeDialog(activity: Activity) : core.common.base.ui.dialog.ConfirmDialog(
    activity,
    activity.getString(R.string.revoke_title),
    activity.getString(R.string.revoke_content),
    activity.getString(R.string.revoke_confirm)
) {

    interface Callback {
        fun onConfirm()
    }

    /**
     * Wraps the callback so callers need not implement ConfirmDialog's own listener type.
     */
    fun setCallback(callback: Callback) {
        setOnConfirmListener(object : OnConfirmListener {
            override fun onConfirm() = callback.onConfirm()
        })
    }
}
