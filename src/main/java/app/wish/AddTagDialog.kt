/*
 * Shows a title-less dialog with a text field, a cancel button and a sure button. The caller
 * registers its listener with setOnSureListener; sure trims the entry and hands only a non-empty
 * result to that listener.
 */
package app.wish

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/** Asks for one tag; sure hands over the entered text. */
class AddTagDialog(context: Context) : Dialog(context) {

    interface OnClickListener {
        fun sure(content: String)
    }

    private var listener: OnClickListener? = null

    fun setOnSureListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_add_tag)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            val tag = findViewById<EditText>(R.id.et_tag).text.toString().trim()
            // Blank or whitespace-only input does nothing and leaves the dialog open. A valid tag
            // still closes the dialog when no listener is set.
            if (tag.isNotEmpty()) {
                listener?.sure(tag)
                dismiss()
            }
        }
    }
}
