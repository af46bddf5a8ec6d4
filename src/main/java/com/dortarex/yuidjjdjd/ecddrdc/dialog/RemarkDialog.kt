/*
 * Shows a bottom sheet that collects a free-text remark and passes it to the caller's listener.
 * Confirm reads the text field and trims it. An empty result gets a toast and the sheet stays
 * open; otherwise the text is reported and the sheet closes. Cancel closes without reporting. The
 * constructor context must be an Activity for the banner in fy_content, and it also serves as the
 * toast context.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.yx.wallpaper.ztbzhz.R
import common.view.utils.BannerUtils

class RemarkDialog(private val mcontext: Context) : BaseBottomDialog() {
    private var listener: RemarkListener? = null

    interface RemarkListener {
        fun onRemarkConfirm(remark: String)
    }

    fun setListener(remarkListener: RemarkListener) {
        this.listener = remarkListener
    }

    override fun getLayoutResId(): Int = R.layout.dialog_remark

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        BannerUtils.showInContainer(mcontext as Activity, requireView().findViewById<FrameLayout>(R.id.fy_content), 1)

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With no listener set, the tap does nothing, and the text is not even read.
            listener?.let { it1 ->
                val remark = requireView().findViewById<EditText>(R.id.et_remark).text.toString().trim()
                // Input made only of whitespace trims to empty, so it is refused the same way as a
                // blank field.
                if (remark.isEmpty()) {
                    Toast.makeText(getHostContext(), "请输入备注内容", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                it1.onRemarkConfirm(remark)
                dismiss()
            }
        }
    }

    fun getHostContext(): Context {
        return mcontext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog itself is built, so the title is dropped and
        // BottomDialogStyle applies.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }

}
