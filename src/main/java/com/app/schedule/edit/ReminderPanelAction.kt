package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectPickerDialog

class ReminderPanelAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is created once, then reused on later taps.
        if (activity.mProjectInfoAdapter == null) {
            activity.mProjectInfoAdapter = ProjectPickerDialog(activity, activity.selectedLabel)
        }
        // The listener is reattached on every open, before showing.
        activity.mProjectInfoAdapter!!.setListener(ReminderChangeListener(activity))
        activity.mProjectInfoAdapter!!.show(activity.supportFragmentManager)
        activity.mProjectInfoAdapter!!.selectItem(activity.selectedLabel)
    }
}
