package com.app.schedule.edit.dialog

/**
 * Forwards the tag-row click to the dialog, which handles it.
 */
class TagRowClickAction(private val dialog: ScheduleEditorDialog) : () -> Unit {
    override fun invoke() {
        dialog.onTagRowClick()
    }
}
