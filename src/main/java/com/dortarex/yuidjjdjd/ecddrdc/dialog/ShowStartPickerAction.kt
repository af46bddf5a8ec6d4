package com.dortarex.yuidjjdjd.ecddrdc.dialog

internal class ShowStartPickerAction(
    private val editor: ScheduleEditorDialog,
) : () -> Unit {
    override fun invoke() {
        editor.hidePanels()
        editor.toggleKeyboard(0)
        // A new picker replaces any earlier one on each call; with no selectedDate it starts at 0
        // ms.
        editor.startPicker = ScheduleTimeDialog(
            editor.appContext,
            editDate = true,
            startMillis = editor.selectedDate?.timeInMillis ?: 0L,
        )
        editor.startPicker!!.setOnDismissListener(KeyboardOnDismissListener(editor))
        editor.startPicker!!.setDateListener(DateRangeSelectListener(editor))
        editor.startPicker!!.show(editor.childFragmentManager)
    }
}
