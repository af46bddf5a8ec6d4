package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog

class ShowDialogAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // Throws if taskList or either of its times is still null. Each call builds a new dialog
        // and attaches a new listener.
        val dialog = ScheduleTimeDialog(
            activity,
            2,
            true,
            startDay = activity.taskList!!.endTime!!,
            endDay = activity.taskList!!.startTime!!,
            allDay = activity.taskList!!.allDay
        )
        dialog.setDateListener(DateChangeListener(activity))
        dialog.show(activity.supportFragmentManager)
    }
}
