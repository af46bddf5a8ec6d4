package com.app.schedule.edit.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.base.data.schedule.model.SubTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R

/**
 * Subtasks of a schedule. Type 1 (an existing schedule) shows each one's done check and a
 * delete button; type 0 (a schedule being created) shows the texts only.
 */
class TaskAdapter(private val mContext: Context, private val type: Int) :
    BaseQuickAdapter<SubTask, BaseViewHolder>(R.layout.item_subtask) {
    init {
        addChildClickViewIds(R.id.check_work_task, R.id.iv_work_task_delete)
    }

    override fun convert(holder: BaseViewHolder, item: SubTask) {
        holder.setText(R.id.tv_work_task, item.content)
        val visibility = if (type == 1) View.VISIBLE else View.GONE
        holder.getView<ImageView>(R.id.check_work_task).visibility = visibility
        holder.getView<ImageView>(R.id.check_work_task).isSelected = item.done
        holder.getView<ImageView>(R.id.iv_work_task_delete).visibility = visibility
    }

    fun setChecked(position: Int, checked: Boolean) {
        data[position].done = checked
        notifyItemChanged(position)
    }
}
