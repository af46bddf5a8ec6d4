package com.dortarex.main.waldodje

import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortarex.main.bakdked.BaseFragment
import com.dortarex.main.midndne.SettingActivity
import com.yx.wallpaper.ztbzhz.R
import common.base.utils.PrefsUtils
import common.base.utils.StatusBarHelper
import common.base.utils.ToggleClickUtils
import common.extension.utils.animateHome
import common.extension.utils.showAgreementDialog
import common.web.utils.browser.WebUtils
import launcher.core.activity.intent.ActivityLauncher

class WallpaperHomeFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        // layout resource of the wallpaper home screen
        return 2131492943
    }

    override fun initData() {

    }

    override fun initView() {
        // Marks the view as freshly built, for the one-time home animation in onResume.
        PrefsUtils.put("is_wall", true)
        StatusBarHelper.setTopPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_wallpaper_top))
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
        // Every click target below hands its action to showAgreementDialog rather than starting
        // the screen directly.
        ToggleClickUtils.toggleClick(requireView().findViewById<ImageView>(R.id.iv_wallpaper_setting), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog { ActivityLauncher.start(
                    requireActivity(),
                    SettingActivity::class.java
                ) }
            }
        })
        // Each category tile opens the same WallpaperListActivity and differs only in the
        // wallpaper_type string it passes. That string must match the category name
        // WallpaperListActivity looks up.
        ToggleClickUtils.toggleClick(requireView().findViewById<ImageView>(R.id.iv_ryxc), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "日月星辰"
                ) }
            }
        })
        ToggleClickUtils.toggleClick(requireView().findViewById<ImageView>(R.id.iv_hhsj), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "花花世界"
                ) }
            }
        })
        ToggleClickUtils.toggleClick(requireView().findViewById<ImageView>(R.id.iv_jhcx), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "几何抽象"
                ) }
            }
        })
        ToggleClickUtils.toggleClick(requireView().findViewById<ImageView>(R.id.iv_bjjw), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "摆件静物"
                ) }
            }
        })
        ToggleClickUtils.toggleClick(requireView().findViewById<ImageView>(R.id.iv_nsns), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "男神女神"
                ) }
            }
        })
        ToggleClickUtils.toggleClick(requireView().findViewById<ImageView>(R.id.iv_ktdm), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog { ActivityLauncher.start(
                    requireActivity(),
                    WallpaperListActivity::class.java,
                    "wallpaper_type" to "卡通动漫"
                ) }
            }
        })

        // This assignment replaces all paint flags with the underline flag alone.
        requireView().findViewById<TextView>(R.id.tv_home_bah).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // This opens the filing record page in the in-app browser, with the given page title.
        ToggleClickUtils.toggleClick(requireView().findViewById<TextView>(R.id.tv_home_bah), object : ToggleClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().showAgreementDialog {
                    WebUtils.openUrl(requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "ICP/IP地址/域名信息备案管理系统")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The flag is true only after initView has run since the last clear, so animateHome plays
        // once per view setup and not on every resume.
        if (PrefsUtils.get("is_wall")) {
            // The flag is cleared before animating so that a resume while the animation runs does
            // not start it again.
            PrefsUtils.put("is_wall", false)
            requireActivity().animateHome(requireView().findViewById<FrameLayout>(R.id.fy_home))
        }
    }

}
