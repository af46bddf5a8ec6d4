package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.RemindTimeDialog

class RemindSelectListener(
    private val activity: ScheduleEditActivity
) : RemindTimeDialog.OnTimeSelectedListener {
    override fun onTimeSelected(
        remindContent: String,
        repeatType: Int,
        startTime: String?,
        endTime: String?
    ) {
        activity.scheduleItem!!.remindType = repeatType
        // The hour and minute are copied only for remind types below 7; otherwise the previous
        // ones stay.
        if (repeatType < 7) {
            activity.scheduleItem!!.remindHour = startTime
            activity.scheduleItem!!.remindMinute = endTime
        }
        activity.showRemindDate()
    }
}
