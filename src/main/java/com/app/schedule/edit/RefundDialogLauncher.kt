package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import base.common.data.schedule.dialog.ScheduleItem

class RefundDialogLauncher(
    val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // only the time fields are passed, the rest keeps the dialog's defaults
        val dialog = ScheduleTimeDialog(
            activity = activity,
            type = 2,
            yearNameVisible = false,
            startTime = ScheduleEditActivity.getTaskList(activity)!!.startTime!!,
            endTime = ScheduleEditActivity.getTaskList(activity)!!.endTime!!,
            allDay = ScheduleEditActivity.getTaskList(activity)!!.allDay
        )
        dialog.setDateListener(
            listener = object : ScheduleTimeDialog.DateSelectListener {
                override fun onDateSelected(item: ScheduleItem) {
                    // This reads the old allDay, so it must stay ahead of the assignment below;
                    // syncAllDay runs only when the flag changes.
                    if (ScheduleEditActivity.getTaskList(activity)!!.allDay != item.allDay) {
                        ScheduleEditActivity.syncAllDay(activity)
                    }
                    // Only remind text, repeat type and the all-day flag are copied from the item,
                    // and both refreshes run after all three are set.
                    ScheduleEditActivity.getTaskList(activity)!!.remindText = item.remindText
                    ScheduleEditActivity.getTaskList(activity)!!.repeatType = item.repeatType
                    ScheduleEditActivity.getTaskList(activity)!!.allDay = item.allDay
                    ScheduleEditActivity.refreshTime(activity)
                    ScheduleEditActivity.refreshSchedule(activity)
                }
            }
        )
        dialog.show(activity.supportFragmentManager)
    }
}
