package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.PriorityDialog

class PriorityDialogAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is cached in priorityDialog and reused; its listener is set on every open.
        if (activity.priorityDialog == null) {
            activity.priorityDialog = PriorityDialog(activity)
        }
        activity.priorityDialog!!.setOnPriorityListener(object : PriorityDialog.OnPriorityListener {
            override fun onPrioritySelected(text: String, value: Int) {
                activity.scheduleItem!!.priority = value
                activity.showPriority()
            }
        })
        activity.priorityDialog!!.show(activity.supportFragmentManager)
        // This runs after show, so the stored priority is checked in the shown dialog.
        activity.priorityDialog!!.priority = activity.scheduleItem!!.priority
    }
}
