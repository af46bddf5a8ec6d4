package common.dialog.core

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/**
 * Asks before the privacy agreement is revoked.
 */
class RevokeDialog(activity: Activity) : Dialog(activity) {

    private var callback: Callback? = null

    interface Callback {
        fun onConfirm()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.revoke_title)
        findViewById<TextView>(R.id.tv_dialog_content).setText(R.string.revoke_content)
        findViewById<TextView>(R.id.tv_dialog_confirm).setText(R.string.revoke_confirm)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
    }
}
