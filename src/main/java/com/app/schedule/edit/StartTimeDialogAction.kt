package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog

class StartTimeDialogAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // Throws if no schedule is loaded. Each call builds a new dialog and attaches a new
        // listener.
        val dialog = ScheduleTimeDialog(
            activity,
            activity.scheduleItem!!
        )
        dialog.setDateListener(DateChangeListener(activity))
        dialog.show(activity.supportFragmentManager)
    }
}
