package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectPickerDialog

class ReminderPanelAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is created once, then reused on later taps.
        if (activity.photoPaths == null) {
            activity.photoPaths = ProjectPickerDialog(activity, activity.getSchedule())
        }
        // The listener is reattached on every open, before showing.
        activity.photoPaths!!.setListener(ReminderChangeListener(activity))
        activity.photoPaths!!.show(activity.supportFragmentManager)
        activity.photoPaths!!.selectItem(activity.getSchedule())
    }
}
