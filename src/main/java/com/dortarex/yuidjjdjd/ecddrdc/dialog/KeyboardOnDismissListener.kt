/*
 * On picker dismissal, calls the editor's toggleKeyboard with argument 1.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

internal class KeyboardOnDismissListener(
    private val editor: ScheduleEditorDialog,
) : ScheduleTimeDialog.OnDismissListener {
    override fun onDismiss() {
        editor.toggleKeyboard(1)
    }
}
