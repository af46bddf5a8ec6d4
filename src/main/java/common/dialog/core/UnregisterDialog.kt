/*
 * Confirmation dialog for unregistering whose title, content and button strings all follow type.
 * Type 0 picks the agreement strings, and every other value, not just 1, picks the
 * final-confirmation ones. setCallback forwards the confirm tap to a Callback.
 */
package common.dialog.core

import android.app.Activity
import com.yx.wallpaper.ztbzhz.R

/**
 * Unregister confirmation: type 0 shows the unregister agreement, type 1 the final confirmation.
 */
class UnregisterDialog(activity: Activity, type: Int) : core.common.base.ui.dialog.ConfirmDialog(
    activity,
    activity.getString(if (type == 0) R.string.unregister_agreement_title else R.string.unregister_confirm_title),
    activity.getString(if (type == 0) R.string.unregister_agreement_content else R.string.unregister_confirm_content),
    activity.getString(if (type == 0) R.string.unregister_agree else R.string.unregister_confirm)
) {

    interface Callback {
        fun onConfirm()
    }

    /**
     * Adapts the Callback into ConfirmDialog's OnConfirmListener.
     */
    fun setCallback(callback: Callback) {
        setOnConfirmListener(object : OnConfirmListener {
            override fun onConfirm() = callback.onConfirm()
        })
    }
}
