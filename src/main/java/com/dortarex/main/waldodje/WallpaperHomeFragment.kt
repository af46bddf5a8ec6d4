/*
 * Builds the wallpaper home screen: it pads the top bar for the status bar, wires the settings
 * icon, six category tiles and an underlined link to their destinations, and plays an entrance
 * animation on the home container. The persisted boolean under "is_wall" links the two lifecycle
 * hooks. initView sets it and onResume consumes it, so the animation runs on the first resume
 * after initView rather than on every return. Each click handler is bound through
 * ClickUtils.bindClick.
 */
package com.dortarex.main.waldodje

import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.main.base.BaseFragment
import com.app.main.ui.SettingActivity
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper
import common.helper.core.ClickUtils
import common.extension.utils.animateHome
import com.ext.helper.checkAndRun
import common.web.core.page.WebNavigator
import launcher.core.activity.intent.ActivityLauncher

class WallpaperHomeFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        // layout resource of the wallpaper home screen
        return R.layout.fragment_wallpaper_home
    }

    override fun initData() {

    }

    override fun initView() {
        // The flag is kept in SpHelper rather than in a field, so any other code reading the same
        // key sees it. It must be set before onResume checks it.
        SpHelper.put("is_wall", true)
        StatusBarHelper.applyPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_wallpaper_top))
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
        // Every click target below hands its action to checkAndRun rather than starting
        // the screen directly.
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_wallpaper_setting), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // requireActivity() is called when the click fires, not when the listener is
                // bound, so the fragment must still be attached at that moment or it throws
                // IllegalStateException.
                requireActivity().checkAndRun { ActivityLauncher.start(
                    requireActivity(),
                    SettingActivity::class.java
                ) }
            }
        })
        // The six category tiles differ only in their view id and the label passed to
        // WallpaperListActivity under the "wallpaper_type" extra. A new category follows the same
        // pattern with its own id and label.
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_ryxc), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "日月星辰"
                ) }
            }
        })
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_hhsj), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "花花世界"
                ) }
            }
        })
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_jhcx), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "几何抽象"
                ) }
            }
        })
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_bjjw), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "摆件静物"
                ) }
            }
        })
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_nsns), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "男神女神"
                ) }
            }
        })
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.iv_ktdm), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "卡通动漫"
                ) }
            }
        })

        // Assigning the flag rather than combining it leaves underline as the paint's only flag,
        // so any flags set earlier on this TextView's paint are cleared.
        requireView().findViewById<TextView>(R.id.tv_home_bah).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_home_bah), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun {
                    // Opens a fixed external record-query page with a fixed title through
                    // WebNavigator, under the same guard as the other targets.
                    WebNavigator.openWeb(requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "ICP/IP地址/域名信息备案管理系统")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The flag is read, then cleared. On the first resume after initView it is true, so it is
        // reset to false and the animation runs. A later resume, such as returning from a list
        // screen, finds false and skips the animation until initView sets the flag again.
        if (SpHelper.getBoolean("is_wall")) {
            SpHelper.put("is_wall", false)
            requireActivity().animateHome(requireView().findViewById<FrameLayout>(R.id.fy_home))
        }
    }

}
