/*
 * Shows a colour dialog built once and kept on the activity, attaching a new listener each time
 * and then preselecting the schedule's current colour.
 */
package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectEditDialog

class ColorPickerAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // Later calls reuse the cached dialog.
        if (activity.colorDialog == null) {
            val colorDialog = ProjectEditDialog(activity, 2)
            activity.colorDialog = colorDialog
        }
        val dialog = activity.colorDialog!!
        dialog.setListener(ColorSelectListener(activity))
        dialog.show(activity.supportFragmentManager)
        // Throws if no schedule is loaded or its colour is null.
        dialog.selectColorByName(activity.scheduleItem!!.color!!)
    }
}
