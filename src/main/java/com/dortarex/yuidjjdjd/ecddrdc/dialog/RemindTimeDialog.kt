/*
 * Shows a bottom sheet for picking when a reminder fires: one of seven day buttons for all-day
 * items or one of seven time buttons otherwise, plus a clock time chosen in a nested
 * TimePickerDialog. The caller passes the current state to setRemindTime, which stores hour and
 * minute and, once the view exists, shows the matching group and checks the button for remindType.
 * Tapping the date row opens the picker, whose callback writes the chosen time into the same hour
 * and minute fields and into the day labels. Confirm maps the checked button back to a 0-13 type
 * and reports it, with hour and minute, to the listener before dismissing.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.ClickUtils

/**
 * mcontext is held only so appContext can hand it to the picker.
 */
class RemindTimeDialog(private val mcontext: Context,) : BaseBottomDialog() {

    /**
     * Created on the first tap of the date row and reused after that; its listener is replaced on
     * every tap, so only the latest callback is active.
     */
    private var timePicker: TimePickerDialog? = null
   /**
    * hour and minute are shared by setRemindTime, the picker callback, the picker's starting time
    * and the confirm result; until one of these sets them they stay null, so setInitialTime and
    * the listener then receive nulls.
    */
   private var hour:String? = null
   private var minute:String? = null

    /**
     * Null until setListener is called; without it, confirm only dismisses.
     */
    private var listener: OnTimeSelectedListener? = null

    interface OnTimeSelectedListener {
        /**
         * option is the 0-13 index that setRemindTime accepts as remindType, and day is the
         * selected button's text.
         */
        fun onTimeSelected(day: String,option: Int,hour:String?,minute:String?)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_remind_time
    }

    private fun initView() {
        // Cancel dismisses without notifying the listener.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener { v: View -> onCancelClick(v) }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener { v: View -> onConfirmClick(v) }
        val remindDateRow = requireView().findViewById<RelativeLayout>(R.id.ry_remind_date)!!
        ClickUtils.bindClick(remindDateRow,object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                if (timePicker==null) {
                    timePicker =  TimePickerDialog(appContext, 1)
                }
                timePicker!!.setOnTimeSelectListener(object : TimePickerDialog.OnTimeSelectListener {
                    override fun onTimeSelected(allDay: Boolean, mhour: String, mmin: String) {
                        // Updates the shown time, the day labels and the shared fields together,
                        // so a later confirm reports the picked time; picking 08 and 30 shows
                        // 08:30.
                        requireView().findViewById<TextView>(R.id.tv_remind_date)?.text = "$mhour:$mmin"
                        updateDayLabels("$mhour:$mmin")
                        hour = mhour
                        minute  = mmin

                    }
                })
                // showNow commits the child fragment at once, so setInitialTime runs on a picker
                // that is already added, with the stored hour and minute as its start and allDay
                // false.
                timePicker!!.showNow(childFragmentManager, "selectorScheduleTimeDialog")
                timePicker!!.setInitialTime(false, hour,minute)


            }
        })

    }

    /**
     * Returns the constructor's context; used to build the picker.
     */
    val appContext: Context
        get() = mcontext

    /**
     * Appends the time in parentheses to six of the seven day buttons; rb_day_one keeps its text.
     * For s = 09:00 the second button reads 当天 (09:00).
     */
    private fun updateDayLabels(s:String) {
        requireView().findViewById<RadioButton>(R.id.rb_day_two).setText("当天 ("+s+")")
        requireView().findViewById<RadioButton>(R.id.rb_day_three).setText("提前1天 ("+s+")")
        requireView().findViewById<RadioButton>(R.id.rb_day_four).setText("提前2天 ("+s+")")
        requireView().findViewById<RadioButton>(R.id.rb_day_five).setText("提前3天 ("+s+")")
        requireView().findViewById<RadioButton>(R.id.rb_day_six).setText("提前5天 ("+s+")")
        requireView().findViewById<RadioButton>(R.id.rb_day_sven).setText("提前一周 ("+s+")")
    }

    fun setListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // remindType: 0-6 are the day options, 7-13 the time options
    fun setRemindTime(isAllDay: Boolean,    hour:String?,
                      minute:String?,remindType:Int  ) {
        // The fields are stored even before the view exists, so an early call still sets the time
        // the picker and confirm use; a null or empty hour resets both fields to 09:00, whatever
        // minute was passed.
        if (hour.isNullOrEmpty()) {
            this. hour = "09"
            this. minute = "00"
        }else{
            this.hour  = hour
            this.minute  = minute
        }

        // The UI part runs only when the view exists and contains ly_time; otherwise this call
        // applies no visibility, labels or checked button.
        if (view?.findViewById<LinearLayout>(R.id.ly_time)!=null){
         // All-day shows the day group and hides the time group, otherwise the reverse;
         // onConfirmClick reads this visibility to choose which group to read.
         if (!isAllDay){
             requireView().findViewById<LinearLayout>(R.id.ly_time).visibility = View.VISIBLE
             requireView().findViewById<LinearLayout>(R.id.ly_day).visibility = View.GONE
         }else{
             requireView().findViewById<LinearLayout>(R.id.ly_time).visibility = View.GONE
             requireView().findViewById<LinearLayout>(R.id.ly_day).visibility = View.VISIBLE

         }

            // Repeats the defaulting so the shown text matches the fields; a null hour shows
            // 09:00.
            if (hour.isNullOrEmpty()) {
                this. hour = "09"
                this. minute = "00"
                requireView().findViewById<TextView>(R.id.tv_remind_date)?.text = this.hour +":" + this.minute

                updateDayLabels(this.hour +":" + this.minute)
            }else{
                this.hour  = hour
                this.minute  = minute
                requireView().findViewById<TextView>(R.id.tv_remind_date)?.text = hour +":" + minute

                updateDayLabels(hour +":" + minute)
            }
            // 0-6 check a day button and 7-13 a time button, in the same order onConfirmClick
            // uses; any other value leaves the checked state unchanged.
            when(remindType){
                0-> requireView().findViewById<RadioButton>(R.id.rb_day_one).isChecked = true
                1-> requireView().findViewById<RadioButton>(R.id.rb_day_two).isChecked = true
                2-> requireView().findViewById<RadioButton>(R.id.rb_day_three).isChecked = true
                3-> requireView().findViewById<RadioButton>(R.id.rb_day_four).isChecked = true
                4-> requireView().findViewById<RadioButton>(R.id.rb_day_five).isChecked = true
                5-> requireView().findViewById<RadioButton>(R.id.rb_day_six).isChecked = true
                6-> requireView().findViewById<RadioButton>(R.id.rb_day_sven).isChecked = true
                7-> requireView().findViewById<RadioButton>(R.id.rb_time_one).isChecked = true
                8-> requireView().findViewById<RadioButton>(R.id.rb_time_two).isChecked = true
                9-> requireView().findViewById<RadioButton>(R.id.rb_time_three).isChecked = true
                10-> requireView().findViewById<RadioButton>(R.id.rb_time_four).isChecked = true
                11-> requireView().findViewById<RadioButton>(R.id.rb_time_five).isChecked = true
                12-> requireView().findViewById<RadioButton>(R.id.rb_time_six).isChecked = true
                13-> requireView().findViewById<RadioButton>(R.id.rb_time_sven).isChecked = true
            }
       }
    }

    private fun onCancelClick(view: View) {
        this.dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Without a listener nothing is computed, but the dialog still closes.
        if (listener != null) {
            // Defaults used when no button in the visible group is checked: text 无 and type 0, the
            // same type the first day button yields.
            var remindText  = "无"
            var remindType  =0
            // The visible group decides which RadioGroup is read, so the result comes from the
            // group setRemindTime last made visible or, if it never ran with a view, from the
            // layout's initial visibility.
            val visibility = requireView().findViewById<LinearLayout>(R.id.ly_day).visibility
            if (visibility == View.VISIBLE) {
                // With 08:30 picked and the second day button checked, this yields text 当天 (08:30)
                // and type 1.
                when (requireView().findViewById<RadioGroup>(R.id.rg_day).checkedRadioButtonId) {
                    R.id.rb_day_one -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_day_one).text.toString()
                        remindType =0
                    }

                    R.id.rb_day_two -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_day_two).text.toString()
                        remindType =1
                    }

                    R.id.rb_day_three -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_day_three).text.toString()
                        remindType =2
                    }

                    R.id.rb_day_four -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_day_four).text.toString()
                        remindType =3
                    }

                    R.id.rb_day_five -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_day_five).text.toString()
                        remindType =4
                    }

                    R.id.rb_day_six -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_day_six).text.toString()
                        remindType =5

                    }

                    R.id.rb_day_sven -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_day_sven).text.toString()
                        remindType =6
                    }
                }
            } else {
                // Time buttons map to 7-13 in order, matching setRemindTime, so a returned type
                // can be passed back to restore the selection.
                when (requireView().findViewById<RadioGroup>(R.id.rg_time).checkedRadioButtonId) {
                    R.id.rb_time_one -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_time_one).text.toString()
                        remindType =7

                    }

                    R.id.rb_time_two -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_time_two).text.toString()
                        remindType =8
                    }

                    R.id.rb_time_three -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_time_three).text.toString()
                        remindType =9
                    }

                    R.id.rb_time_four -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_time_four).text.toString()
                        remindType =10
                    }

                    R.id.rb_time_five -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_time_five).text.toString()
                        remindType =11
                    }

                    R.id.rb_time_six -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_time_six).text.toString()
                        remindType =12
                    }

                    R.id.rb_time_sven -> {
                        remindText = requireView().findViewById<RadioButton>(R.id.rb_time_sven).text.toString()
                        remindType =13


                    }
                }
            }
            // hour and minute come from the shared fields, not from the button text.
            listener?.onTimeSelected(remindText,remindType,hour,minute)
        }
        // Dismisses whether or not a listener was notified.
        this.dismiss()
    }
}
