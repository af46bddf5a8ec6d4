/*
 * Shows a title-less confirm dialog. Cancel only closes it. Sure closes it and then calls the
 * listener set with setOnSelectButtonListener, if there is one.
 */
package app.wish

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/** Asks before a wish is deleted. */
class DeleteDialog(context: Context) : Dialog(context) {

    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_delete)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Unlike AddTagDialog and DateSelectDialog, this dialog dismisses before it calls the
            // listener.
            dismiss()
            listener?.sure()
        }
    }
}
