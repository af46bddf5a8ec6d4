package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectPickerDialog
import lib.data.common.project.model.ProjectItem

class ProjectSelectListener(
    private val activity: ScheduleEditActivity
) : ProjectPickerDialog.OnProjectSelectedListener {
    override fun onProjectSelected(project: ProjectItem?) {
        // The dialog only reports the choice; ScheduleEditActivity.selectProject applies it.
        activity.selectProject(project)
    }
}
