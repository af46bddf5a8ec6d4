package com.app.schedule.edit

class PostponeToggleAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // When no schedule is loaded, nothing runs, including showPostpone.
        activity.scheduleItem?.apply {
            isPostpone = !isPostpone
            activity.showPostpone()
        }
    }
}
