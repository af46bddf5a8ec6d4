package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectEditDialog

class ShowPickerAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // The dialog is built once and kept on the activity, so later calls reuse it.
        if (activity.imageAdapter == null) {
            val colorDialog = ProjectEditDialog(activity, 2)
            activity.imageAdapter = colorDialog
        }
        val dialog = activity.imageAdapter!!
        dialog.setListener(ItemSelectListener(activity))
        dialog.show(activity.supportFragmentManager)
        // Throws if taskList or projectName is null.
        dialog.selectColorByName(activity.taskList!!.projectName!!)
    }
}
