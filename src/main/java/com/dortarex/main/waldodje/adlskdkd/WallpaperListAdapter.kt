/*
 * BaseQuickAdapter over WallpaperItem that loads each cell's image with Glide and reports taps
 * with the tapped item.
 */
package com.dortarex.main.waldodje.adlskdkd

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortarex.main.waldodje.bandmme.WallpaperItem
import com.yx.wallpaper.ztbzhz.R

/**
 * Grid cells of the wallpaper list; each cell loads its item's url, a failed load leaves the placeholder.
 */
class WallpaperListAdapter : BaseQuickAdapter<WallpaperItem, BaseViewHolder>(R.layout.item_wallpaper) {

    fun setOnWallpaperClickListener(listener: (WallpaperItem) -> Unit) {
        // The item is looked up by position when the tap happens, so it matches the list at that
        // moment.
        setOnItemClickListener { _, _, position -> listener(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: WallpaperItem) {
        // Loading into the recycled ImageView replaces any request Glide still holds for it.
        Glide.with(holder.itemView)
            .load(item.url)
            .placeholder(R.drawable.bg_wallpaper_placeholder)
            .error(R.drawable.bg_wallpaper_placeholder)
            .into(holder.getView<ImageView>(R.id.iv_wallpaper))
    }
}
