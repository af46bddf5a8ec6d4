package com.app.schedule.edit

class CompleteToggleAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // Only the flag and its icon change here; saveSchedule brings the subtasks in line.
        activity.scheduleItem?.apply {
            isDone = !isDone
            activity.showComplete()
        }
    }
}
