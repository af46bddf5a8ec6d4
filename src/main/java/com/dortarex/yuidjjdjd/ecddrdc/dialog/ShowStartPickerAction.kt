package com.dortarex.yuidjjdjd.ecddrdc.dialog

internal class ShowStartPickerAction(
    private val editor: ScheduleEditorDialog,
) : () -> Unit {
    override fun invoke() {
        editor.hidePanels()
        editor.toggleKeyboard(0)
        // A new picker replaces any earlier one on each call; it starts from the editor's current
        // range.
        editor.startPicker = ScheduleTimeDialog(
            editor.getAppContext(),
            editor.schedule!!,
        )
        editor.startPicker!!.setOnDismissListener(KeyboardOnDismissListener(editor))
        editor.startPicker!!.setDateListener(DateRangeSelectListener(editor))
        editor.startPicker!!.show(editor.childFragmentManager)
    }
}
