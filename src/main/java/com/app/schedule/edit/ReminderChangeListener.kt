package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectPickerDialog
import common.data.model.bean.project.ProjectItem

class ReminderChangeListener(
    private val activity: ScheduleEditActivity
) : ProjectPickerDialog.OnProjectSelectedListener {
    override fun onProjectSelected(project: ProjectItem) {
        // The dialog only reports the choice; ScheduleEditActivity.applyProject applies it.
        ScheduleEditActivity.applyProject(activity, project)
    }
}
