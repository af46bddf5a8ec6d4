package com.app.schedule.edit

import com.app.schedule.data.bean.ScheduleItem
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog

internal class ScheduleEditActivityDateSelected(private val activity: ScheduleEditActivity) : ScheduleTimeDialog.DateSelectListener {
    override fun onDateSelected(item: ScheduleItem) {
        // Copies every field of the chosen item onto taskList, with no showSchedule call here.
        activity.taskList!!.setTitle(item.title)
        activity.taskList!!.setRepeatRule(item.repeatRule)
        activity.taskList!!.setRepeatType(item.repeatType)
        activity.taskList!!.setStartHour(item.startHour)
        activity.taskList!!.setScheduleDialog(item.scheduleDialog)
        activity.taskList!!.setStartCalendar(item.startCalendar)
        // This overwrites any repeat choice made earlier through the repeat dialog.
        activity.taskList!!.repeat = item.repeat
        activity.taskList!!.repeatContent = item.repeatContent
    }
}
