/*
 * Copies start, end and all-day values from the time dialog into the activity's schedule item,
 * refreshing reminders only when the all-day flag flips, then redrawing both times.
 */
package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import appdata.local.entity.ScheduleItem

class DateChangeListener(private val activity: ScheduleEditActivity) :
    ScheduleTimeDialog.DateSelectListener {

    override fun onDateSelected(item: ScheduleItem) {
        // This is compared before the copy overwrites the flag.
        val allDayChanged = activity.scheduleItem!!.isAllDay != item.isAllDay
        activity.apply {
            scheduleItem!!.startTime = item.startTime
            scheduleItem!!.endTime = item.endTime
            scheduleItem!!.isAllDay = item.isAllDay
            if (allDayChanged) updateRemindForAllDay()
            showStartTime()
            showEndTime()
        }
    }
}
