package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog2

class RemindSelectListener(
    private val activity: ScheduleEditActivity
) : ScheduleTimeDialog2.OnTimeSelectedListener {
    override fun onTimeSelected(
        remindContent: String,
        repeatType: Int,
        startTime: String?,
        endTime: String?
    ) {
        activity.taskList!!.repeat = repeatType
        // Times are copied only for repeat types below 7; otherwise the previous start and end
        // stay.
        if (repeatType < 7) {
            activity.taskList!!.startTime = startTime
            activity.taskList!!.endTime = endTime
        }
        ScheduleEditActivity.updateRemindLabel(activity)
    }
}
