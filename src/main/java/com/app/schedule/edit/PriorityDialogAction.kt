package com.app.schedule.edit

import com.dortarex.yuidjjdjd.ecddrdc.dialog.PriorityDialog

class PriorityDialogAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // The dialog is cached in priorityInfo and reused; its listener is set on every open.
        if (activity.priorityInfo == null) {
            activity.priorityInfo = PriorityDialog(activity)
        }
        activity.priorityInfo!!.setOnPriorityListener(object : PriorityDialog.OnPriorityListener {
            override fun onPrioritySelected(text: String, value: Int) {
                activity.scheduleItem!!.priority = value
                activity.showPriority()
            }
        })
        activity.priorityInfo!!.show(activity.supportFragmentManager)
        // This runs after show, so the stored priority is checked in the shown dialog.
        activity.priorityInfo!!.priority = activity.scheduleItem!!.priority
    }
}
