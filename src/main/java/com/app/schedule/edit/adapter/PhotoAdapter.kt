/*
 * Loads each PhotoItem's file into its tile and shows isSelected on the iv_select mark, whose taps
 * are child clicks. toggleSelection flips one item's flag and redraws only that row.
 */
package com.app.schedule.edit.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R
import common.data.model.photo.bean.PhotoItem
import java.io.File

/** Device images of the photo picker, each with a select mark. */
class PhotoAdapter(private val mContext: Context) :
    BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.item_photo_select) {
    init {
        addChildClickViewIds(R.id.iv_select)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItem) {
        // An item with a null path throws here.
        Glide.with(mContext).load(File(item.path!!)).centerCrop()
            .into(holder.getView<ImageView>(R.id.iv_photo))
        holder.getView<ImageView>(R.id.iv_select).isSelected = item.isSelected
    }

    fun toggleSelection(position: Int) {
        // position must lie within data. The flag is stored on the item, so a row rebound after
        // scrolling shows the same state.
        data[position].isSelected = !data[position].isSelected
        notifyItemChanged(position)
    }
}
