package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.RemindTimeDialog

class RemindDialogAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is cached in remindDialog and reused.
        if (activity.remindDialog == null) {
            activity.remindDialog = RemindTimeDialog(activity)
        }
        activity.remindDialog!!.setListener(RemindSelectListener(activity))
        activity.remindDialog!!.show(activity.supportFragmentManager)
        // This runs after show; scheduleItem must be loaded, or `!!` throws.
        activity.remindDialog!!.setRemindTime(
            activity.scheduleItem!!.isAllDay,
            activity.scheduleItem!!.remindHour,
            activity.scheduleItem!!.remindMinute,
            activity.scheduleItem!!.remindType
        )
    }
}
