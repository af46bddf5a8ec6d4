/*
 * Shows a two-column grid of wallpapers for one category, which comes from the launching intent,
 * and opens a detail screen for the tapped item. initView reads the category, puts it in the
 * title, and sets up the grid and its adapter. initData then fills that adapter from
 * buildWallpaperList, which switches on the stored category. Each known category gives ten items:
 * their first field is a category index from 0 to 5 and their second field is a position from 1 to
 * 10.
 */
package com.dortarex.main.waldodje

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.base.BaseActivity
import com.dortarex.main.waldodje.adlskdkd.WallpaperListAdapter
import com.dortarex.main.waldodje.bandmme.WallpaperItem
import com.yx.wallpaper.ztbzhz.R
import com.ext.helper.checkAndRun
import common.view.utils.BannerUtils
import common.helper.core.StatusBarHelper
import common.helper.core.SpHelper

class WallpaperListActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_wallpaper_list
    }


    /**
     * Stays null until initView creates it, so calls made through it before then do nothing.
     */
    var adapter: WallpaperListAdapter? = null

    /**
     * The default is replaced in initView by the intent extra before the list is built.
     */
    var wallpaperType = "城市风光"

    fun onBackClicked(view: View) {
        finish()
    }

    override fun initData() {
        // Relies on initView having already set adapter and wallpaperType. If adapter is still
        // null, the safe call skips and nothing is shown.
        adapter?.setList(buildWallpaperList())
    }

    override fun initView(savedInstanceState: Bundle?) {
        val fyMore = findViewById<FrameLayout>(R.id.fy_more)
        BannerUtils.showInContainer(this, fyMore, 1)
        // Writes true under "is_wall" every time the view is set up.
        SpHelper.put("is_wall",true)
        val rlWallpaperListTop = findViewById<RelativeLayout>(R.id.rl_wallpaper_list_top)
        StatusBarHelper.applyPadding(
            this,
            rlWallpaperListTop
        )
        StatusBarHelper.setLightStatusBar(this, true)
        // The extra reads as null when it is missing, and toString() turns that into the
        // text "null". That matches no category in buildWallpaperList, so the list stays empty.
        wallpaperType = intent.extras?.getString("wallpaper_type").toString()
        // Shows the category exactly as received, so a missing extra displays the text "null".
        findViewById<TextView>(R.id.iv_wallpaper_list_title).text =wallpaperType
        findViewById<ImageView>(R.id.iv_wallpaper_list_back).setOnClickListener {
            onBackClicked(it)
        }

        // The second argument sets the grid to two columns.
        findViewById<RecyclerView>(R.id.rv_wallpaper_list)?.layoutManager =GridLayoutManager(this, 2)

        adapter = WallpaperListAdapter()
        // The listener receives the tapped WallpaperItem and passes it unchanged to
        // WallpaperDetailActivity.start.
        adapter?.setOnWallpaperClickListener {
            checkAndRun {

            }
            WallpaperDetailActivity.start(this, it)
        }

        // Repeats the lookup from the layout-manager line. If the view is absent, both safe calls
        // skip and the grid gets no adapter.
        findViewById<RecyclerView>(R.id.rv_wallpaper_list)?.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        // Writes true under "isFirst" on every pause, not just the first.
        SpHelper.put("isFirst",true)
    }

    // Ten remote images for the selected category; unknown categories give an empty list
    fun buildWallpaperList(): List<WallpaperItem> {
        val list = mutableListOf<WallpaperItem>()
        // Matches the category by exact string equality, so any other value falls through every
        // branch.
        when (wallpaperType) {
          "日月星辰" -> {
                // The range 1..10 is inclusive, so i=3 builds an item whose second field is 3 and
                // whose URL ends in "3.jpg".
                for (i in 1..10) {
                    list.add(
                        WallpaperItem(
                           0,
                            i,
                            "",
                            "https://icon.cdn.example/wallpaper-20250401/SunMoonandStars/" + "$i.jpg"
                        )
                    )
                }
            }

          "花花世界" -> {
                for (i in 1..10) {
                    list.add(
                        WallpaperItem(
                         1,
                            i,
                            "",
                            "https://icon.cdn.example/wallpaper-20250401/HuahuaWorld/" + "$i.jpg"
                        )
                    )
                }
            }

          "几何抽象" -> {
                for (i in 1..10) {
                    list.add(
                        WallpaperItem(
                         2,
                            i,
                            "",
                            "https://icon.cdn.example/wallpaper-20250401/GeometricAbstraction/" + "$i.jpg"
                        )
                    )
                }
            }


            "摆件静物" -> {
                for (i in 1..10) {
                    list.add(
                        WallpaperItem(
                          3,
                            i,
                            "",
                            "https://icon.cdn.example/wallpaper-20250401/StillLife/" + "$i.jpg"
                        )
                    )
                }
            }

            "男神女神" -> {
                for (i in 1..10) {
                    list.add(
                        WallpaperItem(
                       4,
                            i,
                            "",
                            "https://icon.cdn.example/wallpaper-20250401/GodsGoddesses/" + "$i.jpg"
                        )
                    )
                }
            }

            "卡通动漫" -> {
                for (i in 1..10) {
                    list.add(
                        WallpaperItem(
                       5,
                            i,
                            "",
                            "https://icon.cdn.example/wallpaper-20250401/CartoonAnimation/" + "$i.jpg"
                        )
                    )
                }
            }

        }

        // Returns the items in ascending order of i, or an empty list when no category matched.
        return list
    }

}
