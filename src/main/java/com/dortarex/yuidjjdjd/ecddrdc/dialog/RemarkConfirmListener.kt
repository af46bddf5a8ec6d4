package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

internal class RemarkConfirmListener(
    private val editor: ScheduleEditorDialog,
) : RemarkDialog.RemarkListener {
    /**
     * Requires editor.schedule to be non-null; the label and the stored remark get the same
     * string.
     */
    override fun onRemarkConfirm(remark: String) {
        editor.findViewById<TextView>(R.id.tv_remark).text = remark
        editor.schedule!!.remark = remark
    }
}
