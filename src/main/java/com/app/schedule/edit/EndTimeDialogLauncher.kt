package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import appdata.local.entity.ScheduleItem

class EndTimeDialogLauncher(
    val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // the dialog edits a copy of the loaded schedule's times
        val dialog = ScheduleTimeDialog(
            activity,
            activity.scheduleItem!!
        )
        dialog.setDateListener(
            listener = object : ScheduleTimeDialog.DateSelectListener {
                override fun onDateSelected(item: ScheduleItem) {
                    // This reads the old allDay, so it must stay ahead of the assignment below;
                    // the remind reset runs only when the flag changes, after it is set.
                    val allDayChanged = activity.scheduleItem!!.isAllDay != item.isAllDay
                    // Only the start, the end and the all-day flag are copied from the item,
                    // and both refreshes run after all three are set.
                    activity.scheduleItem!!.startTime = item.startTime
                    activity.scheduleItem!!.endTime = item.endTime
                    activity.scheduleItem!!.isAllDay = item.isAllDay
                    if (allDayChanged) activity.updateRemindForAllDay()
                    activity.showStartTime()
                    activity.showEndTime()
                }
            }
        )
        dialog.show(activity.supportFragmentManager)
    }
}
