package common.dialog.core

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/**
 * Unregister confirmation: type 0 shows the unregister agreement, type 1 the final confirmation.
 */
class ConfirmDialog(activity: Activity, private val type: Int) : Dialog(activity) {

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
        if (type == 0) {
            findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.unregister_agreement_title)
            findViewById<TextView>(R.id.tv_dialog_content).setText(R.string.unregister_agreement_content)
            findViewById<TextView>(R.id.tv_dialog_confirm).setText(R.string.unregister_agree)
        } else {
            findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.unregister_confirm_title)
            findViewById<TextView>(R.id.tv_dialog_content).setText(R.string.unregister_confirm_content)
            findViewById<TextView>(R.id.tv_dialog_confirm).setText(R.string.unregister_confirm)
        }
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
    }
}
