/*
 * Writes the repeat dialog's choice onto the loaded schedule, with its index as repeatType and its
 * text as repeatRule, then redraws the repeat row.
 */
package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.RepeatDialog

internal class ScheduleEditActivityRepeatSelected(private val activity: ScheduleEditActivity) : RepeatDialog.OnRepeatListener {
    override fun onRepeatSelected(repeatContent: String, i: Int) {
        activity.scheduleItem!!.repeatType = i
        activity.scheduleItem!!.repeatRule = repeatContent
        activity.showRepeatDate()
    }
}
