/*
 * Applies a time-picker result to the owning dialog. All-day sets a 00:00 to 23:59 range. A timed
 * pick goes only to whichever start or end label is selected, and that side's refresh and display
 * mode are then updated. Either choice also changes the reminder type and resets the reminder
 * label.
 */
package com.app.schedule.edit.dialog

import android.widget.TextView
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.TimePickerDialog
import com.yx.wallpaper.ztbzhz.R

class TimePickerListener(private val dialog: ScheduleTimeDialog) :
    TimePickerDialog.OnTimeSelectListener {

    override fun onTimeSelected(isAllDay: Boolean, hour: String, min: String) {
        dialog.schedule!!.isAllDay = isAllDay
        // All-day writes the bounds for both start and end, but only the selected side is
        // refreshed.
        if (isAllDay) {
            dialog.findViewById<TextView>(R.id.tv_selector_schedule_data)!!.text = "全天"
            dialog.schedule!!.remindType = 0
            dialog.startHour = "00"
            dialog.startMinute = "00"
            dialog.endHour = "23"
            dialog.endMinute = "59"
            if (dialog.findViewById<TextView>(R.id.tv_start_time)!!.isSelected) {
                dialog.refreshStartTime()
                dialog.updateTimeTextMode(1)
            } else if (dialog.findViewById<TextView>(R.id.tv_end_time)!!.isSelected) {
                dialog.refreshEndTime()
                dialog.updateTimeTextMode(2)
            }
        } else {
            // Type 7 is the threshold at which RemindTimeSelectListener stops copying hour and
            // minute.
            dialog.schedule!!.remindType = 7
            dialog.findViewById<TextView>(R.id.tv_selector_schedule_data)!!.text = "$hour:$min"
            // If neither label is selected, only the schedule fields and the summary text change.
            if (dialog.findViewById<TextView>(R.id.tv_start_time)!!.isSelected) {
                dialog.startHour = hour
                dialog.startMinute = min
                dialog.refreshStartTime()
                dialog.updateTimeTextMode(1)
            } else if (dialog.findViewById<TextView>(R.id.tv_end_time)!!.isSelected) {
                dialog.endHour = hour
                dialog.endMinute = min
                dialog.refreshEndTime()
                dialog.updateTimeTextMode(2)
            }


        }
        dialog.findViewById<TextView>(R.id.tv_selector_remind_date)!!.text = "无"
    }
}
