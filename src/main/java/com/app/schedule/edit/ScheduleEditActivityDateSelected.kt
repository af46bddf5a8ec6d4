package com.app.schedule.edit

import appdata.local.entity.ScheduleItem
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog

internal class ScheduleEditActivityDateSelected(private val activity: ScheduleEditActivity) : ScheduleTimeDialog.DateSelectListener {
    override fun onDateSelected(item: ScheduleItem) {
        // Copies every field the dialog edits onto the loaded schedule, then redraws those rows.
        activity.scheduleItem!!.startTime = item.startTime
        activity.scheduleItem!!.endTime = item.endTime
        activity.scheduleItem!!.isAllDay = item.isAllDay
        activity.scheduleItem!!.remindType = item.remindType
        activity.scheduleItem!!.remindHour = item.remindHour
        activity.scheduleItem!!.remindMinute = item.remindMinute
        // This overwrites any repeat choice made earlier through the repeat dialog.
        activity.scheduleItem!!.repeatType = item.repeatType
        activity.scheduleItem!!.repeatRule = item.repeatRule
        activity.showStartTime()
        activity.showEndTime()
        activity.showRemindDate()
        activity.showRepeatDate()
    }
}
