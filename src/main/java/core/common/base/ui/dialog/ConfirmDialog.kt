package core.common.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/**
 * Asks a yes/no question: [title] (hidden when empty) and [message], with [confirm] on the confirm
 * button when given; confirm closes the dialog and calls the listener, cancel only closes it.
 */
open class ConfirmDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val confirm: String? = null
) : Dialog(context) {

    private var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        val titleView = findViewById<TextView>(R.id.tv_dialog_title)
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_dialog_content).text = message
        confirm?.let { findViewById<TextView>(R.id.tv_dialog_confirm).text = it }
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }
}
