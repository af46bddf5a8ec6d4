package com.app.schedule.edit

import appdata.local.entity.ScheduleItem
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog

internal class ScheduleEditActivityDateSelected(private val activity: ScheduleEditActivity) : ScheduleTimeDialog.DateSelectListener {
    override fun onDateSelected(item: ScheduleItem) {
        // Copies every field the dialog edits onto the loaded schedule, then redraws those rows.
        // This overwrites any repeat choice made earlier through the repeat dialog.
        activity.scheduleItem!!.copyTimesFrom(item)
        activity.showStartTime()
        activity.showEndTime()
        activity.showRemindDate()
        activity.showRepeatDate()
    }
}
