/*
 * Flips the done state of the waiting schedule item at a position, copies that state into its
 * JSON-encoded sub tasks and saves it through the view model under the key "update_schedule". A
 * LiveData observer then re-posts that key on EventBus.
 */
package com.app.schedule.edit

import com.base.data.schedule.model.SubTask
import com.lib.common.core.event.MessageEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

class ScheduleUpdater(
    private val homeFragment: ScheduleHomeFragment,
    private val position: Int
) : (() -> Unit) {
    override fun invoke() {
        // A null or empty list does nothing, and position must be a valid index.
        if (homeFragment.waitTransacts != null && homeFragment.waitTransacts.size > 0) {
            homeFragment.waitTransacts.get(position).isDone = !homeFragment.waitTransacts.get(
                position
            ).isDone
            if (!homeFragment.waitTransacts.get(position).tasks.isNullOrEmpty()) {

                val gson = Gson()
                // TypeToken keeps the List<SubTask> generic type so that Gson builds SubTask
                // elements rather than maps.
                val type = object : TypeToken<List<SubTask>>() {}.type
                val subTasks = gson.fromJson<List<SubTask>>(
                    homeFragment.waitTransacts.get(position).tasks, type)
                // Sub tasks follow the done state of their schedule item
                if (subTasks != null && subTasks.size > 0) {
                    for (i in 0..subTasks.size - 1) {
                        subTasks.get(i).done = homeFragment.waitTransacts.get(position).isDone
                    }
                }
                // Re-serializing makes the stored tasks string carry the new done flags before the
                // item is saved.
                homeFragment.waitTransacts.get(position).tasks = gson.toJson(subTasks)
            }
            homeFragment.viewModel.updateSchedule(
                homeFragment.waitTransacts.get(
                    position
                ), "update_schedule"
            )
            // The observer is tied to the activity's lifecycle, not the fragment's.
            homeFragment.viewModel.keyEventLiveData.observe(
                homeFragment.requireActivity(),
                Companion::onUpdateScheduleEvent
            )
        }
    }

    companion object {
        fun onUpdateScheduleEvent(s: String) {
            if (s.equals("update_schedule")) {
                EventBus.getDefault().post(MessageEvent.create("update_schedule"))
            }
        }
    }
}
