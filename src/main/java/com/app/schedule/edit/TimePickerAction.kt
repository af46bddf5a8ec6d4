package com.app.schedule.edit

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import java.util.Calendar
import java.util.Date

import kotlin.jvm.internal.Lambda

import u9dd9u9dd9u9c45u9dd9u98b1u7ac8u7cf4u7c3e.u7ac8u9f15u7229u7c72u7cf4u8c9cu9b1au7229u7c3e.u7ac8u7ac8u9f47u7c72u9b1au7c72u7ac8u7ac8u8c9c.u7ac8u9f15u7229u7c72u7cf4u8c9cu9b1au7229u7c3e.u7ac8u7ac8u9f47u7c72u9b1au7c72u7ac8u7ac8u8c9c

class TimePickerAction(private val scheduleHomeFragment: ScheduleHomeFragment) :
    Lambda<Unit>(0), () -> Unit {

    companion object {
        @JvmStatic
        fun onTimeSelected(
            scheduleHomeFragment: ScheduleHomeFragment,
            date: Date,
            v: View?
        ) {
            // Only the confirmed date is passed on; the clicked view goes unused.
            scheduleHomeFragment.applySelectedDate(date)
        }

        /**
         * Changes while scrolling do nothing.
         */
        @JvmStatic
        fun onTimeChanged(date: Date?) {
        }

        @JvmStatic
        fun onPickerViewClick(v: View?) {
        }
    }

    override fun invoke() {
        // Any exception while building or showing the picker is swallowed, so no picker appears
        // and nothing is reported.
        try {
            val pvTime = u7ac8u7ac8u9f47u7c72u9b1au7c72u7ac8u7ac8u8c9c(scheduleHomeFragment.requireActivity()) { date: Date, v: View? ->
                onTimeSelected(scheduleHomeFragment, date, v)
            }
                .鱅蠶蠶鱅蠶竈(::onTimeChanged)
                .齇簾籲鷙矡糴齇鼕(booleanArrayOf(true, true, true, false, false, false))
                .龘鱅鼕簾鬚竈貜龘(true)
                .竈竈齇籲鬚籲竈竈貜(::onPickerViewClick)
                .糴鼕矡(5)
                .貜齇蠶龘(2.0f)
                .簾矡貜(scheduleHomeFragment.resources.getColor(2131099912))
                .鷙鷙鱅鷙颱竈糴簾(scheduleHomeFragment.resources.getColor(2131099912))
                .癵簾矡矡龘(scheduleHomeFragment.resources.getColor(2131099912))
                .鬚竈簾貜貜齇龘(true)
                .竈鼕爩籲糴貜鬚爩簾()
            // Stored first because the dialog and content view below are read back through this
            // field.
            scheduleHomeFragment.pvTime = pvTime
            val mDialog: Dialog = scheduleHomeFragment.pvTime.齇簾籲鷙矡糴齇鼕()
            // Full width and content height, pinned to the bottom with zero side margins.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            scheduleHomeFragment.pvTime.癵簾矡矡龘().layoutParams = params
            val dialogWindow = mDialog.window
            // With no window, animation, gravity and dimming are skipped and the dialog keeps its
            // defaults.
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(2131821266) //设置窗口弹出动画
                dialogWindow.setGravity(Gravity.BOTTOM) //设置窗口显示位置
                dialogWindow.setDimAmount(0.3f) //设置窗口背景黑暗度
            }
            scheduleHomeFragment.pvTime.貜糴蠶颱蠶(Calendar.getInstance())
            scheduleHomeFragment.pvTime.鬚矡矡籲鬚齇()
        } catch (_: Exception) {
        }
    }
}
