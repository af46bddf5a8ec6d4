/*
 * Shows one wallpaper full-screen: start passes the WallpaperItem as a Serializable intent extra,
 * initData reads it back and Glide loads its url into the detail image, and the back button
 * finishes the activity.
 */
package com.dortarex.main.waldodje

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.app.main.base.BaseActivity
import com.bumptech.glide.Glide
import com.dortarex.main.waldodje.bandmme.WallpaperItem
import com.yx.wallpaper.ztbzhz.R

/**
 * Shows one wallpaper's picture with a back button.
 */
class WallpaperDetailActivity : BaseActivity() {

    var item: WallpaperItem? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_wallpaper_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_wallpaper_detail_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra casts to null, and the let below then leaves the image unloaded.
        item = intent.getSerializableExtra(EXTRA_ITEM) as WallpaperItem?
        item?.let {
            // The placeholder shows while loading and stays if the load fails.
            Glide.with(this)
                .load(it.url)
                .placeholder(R.drawable.bg_wallpaper_placeholder)
                .error(R.drawable.bg_wallpaper_placeholder)
                .into(findViewById<ImageView>(R.id.iv_wallpaper_detail))
        }
    }

    companion object {
        const val EXTRA_ITEM = "wallpaper_item"

        fun start(context: Context, item: WallpaperItem) {
            context.startActivity(Intent(context, WallpaperDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }
}
