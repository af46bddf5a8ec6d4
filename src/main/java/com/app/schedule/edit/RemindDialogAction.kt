package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.RemindTimeDialog

class RemindDialogAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is cached in remindSetting and reused.
        if (activity.remindSetting == null) {
            activity.remindSetting = RemindTimeDialog(activity)
        }
        activity.remindSetting!!.setListener(RemindSelectListener(activity))
        activity.remindSetting!!.show(activity.supportFragmentManager)
        // This runs after show; scheduleItem must be loaded, or `!!` throws.
        activity.remindSetting!!.setRemindTime(
            activity.scheduleItem!!.isAllDay,
            activity.scheduleItem!!.remindHour,
            activity.scheduleItem!!.remindMinute,
            activity.scheduleItem!!.remindType
        )
    }
}
