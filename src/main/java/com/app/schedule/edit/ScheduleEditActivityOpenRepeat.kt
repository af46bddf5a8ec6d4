/*
 * Shows the repeat dialog for the schedule being edited, sends the user's choice back through
 * ScheduleEditActivityRepeatSelected, and marks the schedule's current repeatType as selected.
 */
package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.RepeatDialog

internal class ScheduleEditActivityOpenRepeat(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        // The dialog is created only once and kept on the activity, so later opens reuse the same
        // instance.
        if (activity.repeatDialog == null) {
            activity.repeatDialog = RepeatDialog(activity)
        }
        activity.repeatDialog!!.setOnRepeatListener(ScheduleEditActivityRepeatSelected(activity))
        activity.repeatDialog!!.show(activity.supportFragmentManager)
        // repeatType is passed as the current choice; scheduleItem must be loaded.
        activity.repeatDialog!!.selectRepeat(activity.scheduleItem!!.repeatType)
    }
}
