package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import common.base.model.schedule.entity.ScheduleItem

class DateChangeListener(private val activity: ScheduleEditActivity) :
    ScheduleTimeDialog.DateSelectListener {

    override fun onDateSelected(scheduleItem: ScheduleItem) {
        // This check runs before the fields below are overwritten, so it compares the stored
        // all-day flag with the newly selected one.
        if (activity.taskList!!.allDay != scheduleItem.allDay) {
            activity.refreshContext()
        }
        activity.apply {
            taskList!!.startTime = scheduleItem.startTime
            taskList!!.endTime = scheduleItem.endTime
            taskList!!.allDay = scheduleItem.allDay
            // Both refreshes run after all three fields are set, so they read the new values.
            refreshSchedule()
            refreshRepeat()
        }
    }
}
