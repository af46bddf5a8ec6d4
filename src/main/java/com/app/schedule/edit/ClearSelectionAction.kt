package com.app.schedule.edit

class ClearSelectionAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // When taskList is null, nothing runs, including resetSelection.
        activity.taskList?.apply {
            initColorItems(!selectedIcon)
            activity.resetSelection()
        }
    }
}
