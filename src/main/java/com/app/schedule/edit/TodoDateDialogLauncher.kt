package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import com.app.schedule.edit.ScheduleEditActivityDateSelected

class TodoDateDialogLauncher(
    val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // Throws before the dialog opens when no schedule is loaded. The dialog edits a copy of
        // its dates, remind and repeat.
        val dialog = ScheduleTimeDialog(
            activity,
            activity.scheduleItem!!
        )
        dialog.setDateListener(ScheduleEditActivityDateSelected(activity))
        dialog.show(activity.supportFragmentManager)
    }
}
