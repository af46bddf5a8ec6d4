/*
 * Binds each IconItem to a row of item_project_icon. iconRes becomes the icon's drawable level,
 * and the item's colour index picks a name from ProjectColors.colorNames, which is parsed and
 * applied as a colour filter.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dslkd

import android.graphics.Color
import android.widget.ImageView
import base.common.project.data.model.IconItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R
import core.common.base.ui.ProjectColors

/** Project icons of the project editor, each tinted with its item's colour (neutral when 0). */
class IconAdapter : BaseQuickAdapter<IconItem, BaseViewHolder>(R.layout.item_project_icon) {
    override fun convert(holder: BaseViewHolder, item: IconItem) {
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        icon.setImageLevel(item.iconRes)
        // Color.parseColor throws IllegalArgumentException for a name it cannot parse.
        icon.setColorFilter(Color.parseColor(ProjectColors.colorNames[item.color]))
    }
}
