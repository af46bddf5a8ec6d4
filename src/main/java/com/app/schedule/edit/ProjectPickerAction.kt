/*
 * Opens the project picker for the schedule being edited; the picker is built once and cached on
 * the activity, and its listener is set again on each open.
 */
package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectPickerDialog

class ProjectPickerAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        if (activity.projectPicker == null) {
            activity.projectPicker = ProjectPickerDialog(activity, activity.selectedLabel)
        }
        activity.projectPicker!!.setListener(ProjectSelectListener(activity))
        activity.projectPicker!!.show(activity.supportFragmentManager)
        // The constructor only sees the label at first creation, so the current label is selected
        // again on every open.
        activity.projectPicker!!.selectItem(activity.selectedLabel)
    }
}
