package app.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/**
 * Asks before young mode is switched: on when youngMode is false, off when it is true.
 */
class ConfirmDialog(context: Context, private val youngMode: Boolean) : Dialog(context) {

    var listener: ConfirmListener? = null

    interface ConfirmListener {
        fun sure()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.young_mode_title)
        findViewById<TextView>(R.id.tv_dialog_content).setText(
            if (youngMode) R.string.young_mode_close_content else R.string.young_mode_open_content
        )
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            dismiss()
            listener?.sure()
        }
    }
}
