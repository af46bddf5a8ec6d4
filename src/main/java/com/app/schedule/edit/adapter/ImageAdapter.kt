/*
 * Binds each path string to an image tile. Taps on iv_img reach the adapter's child-click
 * listener.
 */
package com.app.schedule.edit.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.wallpaper.ztbzhz.R
import java.io.File

/** Photo paths of a schedule; the entry "add" is the tile that adds photos. */
class ImageAdapter(private val mContext: Context) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_schedule_image) {
    init {
        addChildClickViewIds(R.id.iv_img)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val image = holder.getView<ImageView>(R.id.iv_img)
        if (item == "add") {
            // Clearing cancels any Glide load still bound to a recycled tile, so that load cannot
            // overwrite the add icon when it finishes.
            Glide.with(mContext).clear(image)
            image.setImageResource(R.drawable.ic_photo_add)
        } else {
            // Each other entry is read as a local file path and cropped to fill the tile.
            Glide.with(mContext).load(File(item)).centerCrop().into(image)
        }
    }
}
