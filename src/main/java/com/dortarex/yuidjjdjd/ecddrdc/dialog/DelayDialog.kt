/*
 * Shows a bottom sheet with six delay choices and returns the confirmed one to the caller.
 * initView binds each option view to selectDelay with a fixed value from 1 to 6. selectDelay
 * repaints the options and stores the value in selectedDelay. The confirm view then passes that
 * field to the listener given through setListener and closes the sheet. setListener must run
 * before the user confirms, and the host must pass an Activity, which the banner in fl_container
 * needs.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.ClickUtils
import common.view.utils.BannerUtils

/**
 * Built by its caller with an Activity context; one that the fragment manager re-creates closes
 * at once.
 */
class DelayDialog(private val mcontext: Context? = null) : BaseBottomDialog() {
    /**
     * Stays null until setListener runs, and while it is null, tapping confirm neither reports nor
     * closes the sheet.
     */
    private var listener: DelayListener? = null
    /**
     * Starts at 1, so confirming without tapping any option reports 1; only selectDelay changes it
     * afterwards.
     */
    private var selectedDelay: Int = 1

    /**
     * Receives the confirmed delay, which the option handlers below limit to the integers 1 to 6.
     */
    interface DelayListener {
        fun onDelaySelected(delay: Int)
    }

    fun setListener(delayListener: DelayListener) {
        this.listener = delayListener
    }

    override fun getLayoutResId(): Int = R.layout.dialog_delay

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created with its activity, it has no listener to report to
        if (savedInstanceState != null) return dismiss()
        // Runs after the super call because initView finds its child views through requireView.
        initView()
    }

    fun initView() {
        // The cast requires the constructor context to be an Activity; a null or other Context
        // makes it throw before any click is bound.
        BannerUtils.showInContainer(mcontext as Activity, requireView().findViewById<FrameLayout>(R.id.fl_container), 1)

        // Options map in order to fixed values, tv_delay_one to 1 through tv_delay_six to 6, and
        // each tap only changes the selection.
        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_delay_one), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                selectDelay(1)
            }
        })

        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_delay_two), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                selectDelay(2)
            }
        })

        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_delay_three), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                selectDelay(3)
            }
        })

        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_delay_four), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                selectDelay(4)
            }
        })

        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_delay_five), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                selectDelay(5)
            }
        })

        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_delay_six), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                selectDelay(6)
            }
        })

        // Reports whatever selectedDelay holds at the tap, so after taps on four and then two, the
        // listener receives 2 and the sheet is dismissed.
        ClickUtils.bindClick(requireView().findViewById<TextView>(R.id.tv_confim), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                listener?.let {
                    it.onDelaySelected(selectedDelay)
                    dismiss()
                }
            }
        })
    }

    /**
     * Repaints all six options in their normal look first and then highlights only the one
     * matching delay, so a call with 1 to 6 leaves exactly one option marked.
     */
    private fun selectDelay(delay: Int) {
        // 重置所有选项
        requireView().findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.bg_delay_normal)
        requireView().findViewById<TextView>(R.id.tv_delay_one).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.bg_delay_normal)
        requireView().findViewById<TextView>(R.id.tv_delay_two).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.bg_delay_normal)
        requireView().findViewById<TextView>(R.id.tv_delay_three).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.bg_delay_normal)
        requireView().findViewById<TextView>(R.id.tv_delay_four).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.bg_delay_normal)
        requireView().findViewById<TextView>(R.id.tv_delay_five).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.bg_delay_normal)
        requireView().findViewById<TextView>(R.id.tv_delay_six).setTextColor(Color.parseColor("#FFFFFF"))

        // 设置选中状态
        selectedDelay = delay
        // A delay outside 1 to 6 matches no branch, so it would be stored and reported while every
        // option keeps its normal look.
        when (delay) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.bg_delay_selected)
                // Selected and normal text are both white, so only the background drawable shows
                // which option is chosen.
                requireView().findViewById<TextView>(R.id.tv_delay_one).setTextColor(Color.parseColor("#ffffff"))
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.bg_delay_selected)
                requireView().findViewById<TextView>(R.id.tv_delay_two).setTextColor(Color.parseColor("#ffffff"))
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.bg_delay_selected)
                requireView().findViewById<TextView>(R.id.tv_delay_three).setTextColor(Color.parseColor("#ffffff"))
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.bg_delay_selected)
                requireView().findViewById<TextView>(R.id.tv_delay_four).setTextColor(Color.parseColor("#ffffff"))
            }
            5 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.bg_delay_selected)
                requireView().findViewById<TextView>(R.id.tv_delay_five).setTextColor(Color.parseColor("#ffffff"))
            }
            6 -> {
                requireView().findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.bg_delay_selected)
                requireView().findViewById<TextView>(R.id.tv_delay_six).setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

}
