/*
 * Decides how the schedule editor closes when invoked: either it closes at once or it first asks
 * through a confirmation dialog. The choice reads the editor's schedule, title field, subtasks and
 * photo paths, and each closing path calls toggleKeyboard(0) before dismiss.
 */
package com.app.schedule.edit.dialog

import android.widget.EditText
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleEditorDialog
import com.yx.wallpaper.ztbzhz.R
import core.common.base.ui.dialog.ConfirmDialog

class ScheduleSaveAction(private val dialog: ScheduleEditorDialog) : () -> Unit {
    override fun invoke() {
        confirmAndClose()
    }
    // Closes right away when nothing was entered; otherwise asks before the edits are discarded.
    private fun confirmAndClose() {
        // A null schedule skips every check and closes directly.
        if (dialog.schedule != null) {
            // The returns inside this block leave confirmAndClose itself, not just the block, so
            // the confirm dialog below is skipped.
            run l1@{
                if (dialog.schedule != null) {
                    val text = dialog.requireView().findViewById<EditText>(R.id.et_title)
                        .text.toString().trim()
                    if (text.isEmpty()) {
                        // An empty title, no subtasks and photo paths that are null or hold only
                        // the "add" entry count as untouched, so the dialog closes silently.
                        if (dialog.subtasks == null || dialog.subtasks!!.size == 0) {
                            if (dialog.photoPaths == null) {
                                dialog.toggleKeyboard(0)
                                dialog.dismiss()

                                return
                            } else {
                                // Example: a photo list of size 1 closes silently, while size 0 or
                                // 2 falls through to the confirm dialog.
                                if (dialog.photoPaths != null && dialog.photoPaths!!.size == 1) {
                                    dialog.toggleKeyboard(0)
                                    dialog.dismiss()

                                    return
                                }
                            }
                        }
                    }
                }
            }
            // The confirm dialog is built once and kept on the editor; its listener is set again
            // on each call.
            if (dialog.closeConfirmDialog == null) {
                dialog.closeConfirmDialog =
                    ConfirmDialog(
                        dialog.getAppContext(),
                        "",
                        "当前编辑的内容还未保存，退出后将清空内容，是否退出？"
                    )
            }
            dialog.closeConfirmDialog!!.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    dialog.toggleKeyboard(0)
                    dialog.dismiss()

                }
            })
            // The editor is dismissed only when onConfirm fires.
            dialog.closeConfirmDialog!!.show()
        } else {
            dialog.toggleKeyboard(0)
            dialog.dismiss()

        }
    }
}
