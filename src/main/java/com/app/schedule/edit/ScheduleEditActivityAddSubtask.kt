package com.app.schedule.edit

import android.widget.EditText
import android.widget.Toast
import com.base.data.schedule.model.SubTask
import com.yx.wallpaper.ztbzhz.R

/**
 * Click action that appends the trimmed text of et_subtask to activity.taskList as a new SubTask,
 * then clears the field.
 */
internal class ScheduleEditActivityAddSubtask(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        val content = activity.findViewById<EditText>(R.id.et_subtask).text.toString().trim()
        if (content.isEmpty()) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u5b50\u4efb\u52a1\u5185\u5bb9", Toast.LENGTH_SHORT).show()
            return
        }
        if (activity.taskList != null) {
            // Refuses the entry once the list holds exactly 10 items.
            activity.taskList?.let { if (it.size == 10) {
                Toast.makeText(activity, "\u5b50\u4efb\u52a1\u6700\u591a\u53ef\u521b\u5efa10\u6761", Toast.LENGTH_SHORT).show()
                return
            } }
        }
        // A null list is created only after the limit check, so the first add leaves size 1.
        if (activity.taskList == null) {
            activity.taskList = ArrayList()
        }
        val subtasks: MutableList<SubTask>? = activity.taskList
        if (subtasks != null) {
            val text = activity.findViewById<EditText>(R.id.et_subtask).text.toString().trim()
            // The new SubTask copies scheduleItem.isDone; scheduleItem must already be set or the !!
            // throws.
            val subTask = SubTask(text, activity.scheduleItem!!.isDone)
            subtasks.add(subTask)
            activity.findViewById<EditText>(R.id.et_subtask).setText("")
            activity.updateChildTaskCount()
            // The first entry hands the list to the adapter, later ones only refresh it
            if ((subtasks.size == 1)) {
                activity.taskAdapter.setNewInstance(subtasks)
            } else {
                activity.taskAdapter.notifyDataSetChanged()
            }
        }
    }
}
