/*
 * Toggles the done flag of one entry in the fragment's notes, copies that flag onto the entry's
 * JSON-encoded subtasks, and passes the entry to the view model with the key "update_schedule". It
 * then observes the view model's key event live data and rebroadcasts a matching key on EventBus.
 */
package com.app.schedule.edit

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import org.greenrobot.eventbus.EventBus

import com.base.data.schedule.model.SubTask
import com.lib.common.core.event.MessageEvent

class ScheduleUpdateAction(private val scheduleHomeFragment: ScheduleHomeFragment, private val position: Int) :
    () -> Unit {

    companion object {
        @JvmStatic
        fun onScheduleUpdated(it: String) {
            // Only the "update_schedule" key is reposted; other emitted values are ignored.
            if (it == "update_schedule") {
                EventBus.getDefault().post(MessageEvent.create("update_schedule"))
            }
        }
    }

    override fun invoke() {
        // A null or empty notes list makes the call do nothing; position itself is not
        // range-checked.
        if (scheduleHomeFragment.notes?.size ?: 0 > 0) {

            scheduleHomeFragment.notes[position].isDone = !scheduleHomeFragment.notes[position].isDone
            if (!scheduleHomeFragment.notes[position].tasks.isNullOrEmpty()) {
                val gson = Gson()
                // The anonymous TypeToken keeps the List<SubTask> element type, so Gson builds
                // SubTask objects rather than maps.
                val type: Type = object : TypeToken<List<SubTask>>() {}.type
                val subTasks = gson.fromJson<List<SubTask>>(scheduleHomeFragment.notes[position].tasks, type)
                // Sub tasks follow the checked state of their schedule entry
                if (subTasks != null && subTasks.size > 0) {
                    for (i in subTasks.indices) {
                        subTasks[i].done = scheduleHomeFragment.notes[position].isDone
                    }
                }
                // Re-encodes the list so the stored JSON string carries the new done flags.
                scheduleHomeFragment.notes[position].tasks = gson.toJson(subTasks)
            }
            scheduleHomeFragment.viewModel.updateSchedule(scheduleHomeFragment.notes!![position], "update_schedule")
            scheduleHomeFragment.viewModel.keyEventLiveData
                .observe(scheduleHomeFragment.requireActivity(), ::onScheduleUpdated)
        }
    }
}
