/*
 * Copies a chosen repeat option into the dialog's schedule, stores the shown text as its repeat
 * rule, and displays that text in the dialog.
 */
package com.app.schedule.edit.dialog

import android.widget.TextView
import com.dortarex.yuidjjdjd.ecddrdc.dialog.RepeatDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import com.yx.wallpaper.ztbzhz.R

class RepeatSelectListener(private val dialog: ScheduleTimeDialog) :
    RepeatDialog.OnRepeatListener {

    override fun onRepeatSelected(repeatContent: String, repeatType: Int) {
        dialog.schedule!!.repeatType = repeatType
        dialog.schedule!!.repeatRule = repeatContent
        dialog.findViewById<TextView>(R.id.tv_repeat_date)!!.text = repeatContent
    }
}
