/*
 * Binds each ColorItem to a row of item_project_color. The swatch takes the item's colour index as
 * its drawable level, and the check mark follows checked.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dslkd

import android.view.View
import android.widget.ImageView
import base.common.project.data.model.ColorItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R

/** Colour swatches of the project editor; the checked one shows a mark. */
class ColorAdapter : BaseQuickAdapter<ColorItem, BaseViewHolder>(R.layout.item_project_color) {
    override fun convert(holder: BaseViewHolder, item: ColorItem) {
        holder.getView<ImageView>(R.id.iv_color).setImageLevel(item.colorIndex)
        // GONE rather than INVISIBLE, so an unchecked row keeps no space for the mark.
        holder.getView<ImageView>(R.id.iv_checked).visibility =
            if (item.checked) View.VISIBLE else View.GONE
    }
}
