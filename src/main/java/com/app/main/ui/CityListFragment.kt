package com.app.main.ui

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.app.main.base.BaseFragment
import com.yx.wallpaper.ztbzhz.R
import common.view.utils.BannerUtils
import com.ext.helper.checkAndRun
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper
import common.helper.core.ClickUtils

/**
 * Screen of city tiles; each tile opens its city through CityRouter, from a checkAndRun
 * callback.
 */
class CityListFragment : BaseFragment() {

    /**
     * The layout whose ids every findViewById call below expects to find.
     */
    override fun setLayoutResId(): Int {
        return R.layout.fragment_city_list
    }

    /**
     * Every lookup goes through requireView(), which throws if no view has been created yet.
     */
    override fun initView() {
        StatusBarHelper.applyPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightStatusBar(requireActivity(), false)
        // This flag is set on every call, so each fresh view lets onResume show the banner one
        // time. It is not a once-per-install flag.
        SpHelper.put("isFirst3", true)

        // All six tiles follow this pattern. Only the view id and the city key passed to
        // CityRouter.open differ.
        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.im_chongqi), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The route opens only from inside the checkAndRun block. requireActivity() here
                // runs at click time and throws if the fragment has been detached by then.
                requireActivity().checkAndRun {
                    CityRouter.open(requireActivity(), "chongqing")
                }
            }
        })

        ClickUtils.bindClick(requireView().findViewById<AppCompatImageView>(R.id.im_xian), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun {
                    CityRouter.open(requireActivity(), "xian")
                }
            }
        })

        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.im_shanghai), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun {
                    CityRouter.open(requireActivity(), "shanghai")
                }
            }
        })

        ClickUtils.bindClick(requireView().findViewById<AppCompatImageView>(R.id.im_beijing), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun {
                    CityRouter.open(requireActivity(), "beijing")
                }
            }
        })

        ClickUtils.bindClick(requireView().findViewById<ImageView>(R.id.im_chengdu), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun {
                    CityRouter.open(requireActivity(), "chengdu")
                }
            }
        })

        ClickUtils.bindClick(requireView().findViewById<AppCompatImageView>(R.id.im_hangzhou), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                requireActivity().checkAndRun {
                    CityRouter.open(requireActivity(), "hangzhou")
                }
            }
        })
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The flag is read on every resume, but only the first resume after initView finds it true.
     */
    override fun onResume() {
        super.onResume()
        // The banner is shown once after initView has set the flag
        if (SpHelper.getBoolean("isFirst3")) {
            // The flag is cleared before the banner is requested, so a later resume skips the
            // banner even if showing it fails.
            SpHelper.put("isFirst3", false)
            // The banner is placed in fl_container, looked up from the current view.
            BannerUtils.showInContainer(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_container), 1)
        }
    }
}
