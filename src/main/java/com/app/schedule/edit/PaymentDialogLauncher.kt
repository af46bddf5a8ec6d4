package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog

class PaymentDialogLauncher(
    val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // Every field but allDay and note is force-unwrapped, so a null task or a null start, end,
        // repeat, title, remind or priority throws before the dialog opens.
        val dialog = ScheduleTimeDialog(
            activity = activity,
            type = 3,
            yearNameVisible = false,
            startTime = ScheduleEditActivity.getTaskList(activity)!!.startTime!!,
            endTime = ScheduleEditActivity.getTaskList(activity)!!.endTime!!,
            allDay = ScheduleEditActivity.getTaskList(activity)!!.allDay,
            repeatType = ScheduleEditActivity.getTaskList(activity)!!.repeatType!!,
            title = ScheduleEditActivity.getTaskList(activity)!!.title!!,
            remindText = ScheduleEditActivity.getTaskList(activity)!!.remindText!!,
            priority = ScheduleEditActivity.getTaskList(activity)!!.priority!!,
            note = ScheduleEditActivity.getTaskList(activity)!!.note
        )
        dialog.setDateListener(PaymentDateListener(activity))
        dialog.show(activity.supportFragmentManager)
    }
}
