package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog2

class RemindDialogAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is cached in priorityInfo and reused.
        if (activity.priorityInfo == null) {
            activity.priorityInfo = ScheduleTimeDialog2(activity)
        }
        activity.priorityInfo!!.setListener(RemindSelectListener(activity))
        activity.priorityInfo!!.show(activity.supportFragmentManager)
        // This runs after show; taskList and its repeatType must be non-null, or `!!` throws.
        activity.priorityInfo!!.setRemindTime(
            activity.taskList!!.isEnabled,
            activity.taskList!!.startTime,
            activity.taskList!!.endTime,
            activity.taskList!!.repeatType!!
        )
    }
}
