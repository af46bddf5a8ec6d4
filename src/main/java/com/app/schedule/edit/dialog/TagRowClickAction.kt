/*
 * When invoked, it only delegates to the editor's showTagPicker method.
 */
package com.app.schedule.edit.dialog

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleEditorDialog

class TagRowClickAction(private val dialog: ScheduleEditorDialog) : () -> Unit {
    override fun invoke() {
        dialog.showTagPicker()
    }
}
