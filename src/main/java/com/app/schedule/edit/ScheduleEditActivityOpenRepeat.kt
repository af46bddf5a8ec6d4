package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.RepeatDialog

internal class ScheduleEditActivityOpenRepeat(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        // The dialog is built once and reused, but its listener is reassigned on every open.
        if (activity.repeatSetting == null) {
            activity.repeatSetting = RepeatDialog(activity)
        }
        activity.repeatSetting!!.repeatListener = ScheduleEditActivityRepeatSelected(activity)
        activity.repeatSetting!!.show(activity.supportFragmentManager)
        // doneState is passed as the current choice and must be non-null.
        activity.repeatSetting!!.selectRepeat(activity.taskList!!.doneState!!)
    }
}
