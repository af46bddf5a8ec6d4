package com.app.schedule.edit.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R
import lib.data.common.project.model.ProjectItem

/**
 * Projects of the project picker: colour, icon, name and a radio button; custom projects
 * (those with a creation time) also show a delete button.
 */
class ProjectAdapter : BaseQuickAdapter<ProjectItem, BaseViewHolder>(R.layout.item_project) {
    init {
        addChildClickViewIds(R.id.rb_ra, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: ProjectItem) {
        holder.getView<ImageView>(R.id.iv_project_color).setImageLevel(item.colorIndex)
        holder.getView<ImageView>(R.id.iv_project_label).setImageLevel(item.iconIndex)
        holder.setText(R.id.tv_project_name, item.name)
        holder.getView<RadioButton>(R.id.rb_ra).isChecked = item.isSelected
        holder.getView<ImageView>(R.id.iv_delete).visibility =
            if (item.time != 0L) View.VISIBLE else View.GONE
    }
}
