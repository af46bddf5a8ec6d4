/*
 * Shows a bottom-sheet picker with hour and minute wheels and an all-day switch, and reports the
 * choice to a registered listener as two-digit strings. The views are wired in initView once the
 * layout exists, so setAllDay and setInitialTime only work after onViewCreated. The switch's
 * isSelected flag is stored inverted: false means all-day, and confirm reports its negation.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.yx.wallpaper.ztbzhz.R
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.dialog_time_picker.*
import picker.wheel.adapter.numeric.TimePickerAdapter

class TimePickerDialog(mcontext: Context, private val mode: Int) :
    BaseBottomDialog() {


    /**
     * Hour and minute arrive zero-padded, so 9:05 gives "09" and "05".
     */
    interface OnTimeSelectListener {
        fun onTimeSelected(isAllDay :Boolean,hour: String, min: String)
    }

    private var timeListener: OnTimeSelectListener? = null

    fun initView() {
        // Mode 1 hides the top bar, and any other mode shows it.
        if (mode == 1) {
            ly_top.visibility = View.GONE
        } else {
            ly_top.visibility = View.VISIBLE
        }
        //通过WheelView的Adapter设置条目
        hour.adapter = TimePickerAdapter(0, 23)
        // The wheels start at the current local hour and minute, with the parsed number used
        // directly as the item index.
        hour.currentItem =
            SimpleDateFormat("HH").format(Date()).toInt()
        hour.setGravity(Gravity.CENTER)
        hour.setCyclic(true)

        min.adapter = TimePickerAdapter(0, 59)
        min.currentItem =
            SimpleDateFormat("mm").format(Date()).toInt()
        min.setGravity(Gravity.CENTER)
        min.setCyclic(true)

        iv_switch_all_day.isSelected = false
        // Each click passes the current flag, so the view toggles: while the flag is false,
        // setAllDay(false) shows the wheels and flips the flag to true.
        iv_switch_all_day.setOnClickListener {
            setAllDay(iv_switch_all_day.isSelected)
        }
        tv_cancle.setOnClickListener {
            dismiss()
        }
        tv_confirm
            .setOnClickListener {
                timeListener?.onTimeSelected(
                    !iv_switch_all_day.isSelected,
                    if (hour.currentItem < 10) "0" + hour.currentItem else  hour.currentItem.toString(),
                    if (min.currentItem < 10) "0" + min.currentItem else min.currentItem.toString()
                )
                dismiss()
            }
    }

    fun setAllDay(allday: Boolean) {
        if (allday) {
            iv_switch_all_day.setImageResource(R.drawable.ic_open)
            tv_all_schedule.visibility = View.VISIBLE
            ly_wheelview.visibility = View.GONE
        } else {
            iv_switch_all_day.setImageResource(R.drawable.ic_close)
            tv_all_schedule.visibility = View.GONE
            ly_wheelview.visibility = View.VISIBLE
        }
        // Both the click handler and confirm rely on this inversion.
        iv_switch_all_day.isSelected = !allday
    }

    fun setInitialTime(allday: Boolean?, hour: String?, min: String?) {
        // allday must be non-null because the !! throws otherwise, while a null hour or min leaves
        // that wheel unchanged.
        setAllDay(allday!!)
        if (hour != null) {
            this.hour.currentItem = hour.toInt()
        }
        if (min != null) {
            this.min.currentItem = min.toInt()
        }
    }


    fun setOnTimeSelectListener(listener: OnTimeSelectListener) {
        this.timeListener = listener
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_time_picker
    }
    override fun getDimAmount(): Float {
        return 0.8f
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
