/*
 * Copies a reminder chosen in the reminder sub-dialog into the owning dialog's schedule and shows
 * its label there.
 */
package com.app.schedule.edit.dialog

import android.widget.TextView
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.RemindTimeDialog
import com.yx.wallpaper.ztbzhz.R

class RemindTimeSelectListener(private val dialog: ScheduleTimeDialog) :
    RemindTimeDialog.OnTimeSelectedListener {

    override fun onTimeSelected(remindContent: String, remindType: Int, hour: String?, minute: String?) {
        dialog.schedule!!.remindType = remindType
        // Hour and minute are copied only for types below 7, so higher types keep whatever hour
        // and minute the schedule already had.
        if (remindType < 7) {
            dialog.schedule!!.remindHour = hour
            dialog.schedule!!.remindMinute = minute
        }
        dialog.findViewById<TextView>(R.id.tv_selector_remind_date)!!.text = remindContent
    }
}
