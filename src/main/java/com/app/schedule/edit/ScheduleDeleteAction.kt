package com.app.schedule.edit

import androidx.lifecycle.Observer

class ScheduleDeleteAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        // Nothing is deleted while no schedule is loaded.
        activity.scheduleItem?.let {
            activity.viewModel.deleteSchedule(it, "delete_edit_schedule")
            // Observed after the call, which replaces keyEventLiveData. Result 101 makes the list
            // that opened this screen reload.
            activity.viewModel.keyEventLiveData.observe(activity, Observer<String> { key ->
                if (key == "delete_edit_schedule") {
                    activity.setResult(101)
                    activity.finish()
                }
            })
        }
    }
}
