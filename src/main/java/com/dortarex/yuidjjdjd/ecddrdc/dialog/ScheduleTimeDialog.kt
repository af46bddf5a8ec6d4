/*
 * Works on schedule, a copy built from source, and keeps the start and end hour and minute as
 * separate strings that refreshStartTime and refreshEndTime write back into its millis. Whichever
 * of tv_start_time and tv_end_time is selected is the side that the date picker edits and the time
 * picker is preset from; updateTimeTextMode switches it. The time, reminder and repeat pickers are
 * child dialogs shown on childFragmentManager; each open gives them a fresh listener wrapping this
 * dialog and then presets them from schedule.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import appdata.local.entity.ScheduleItem
import com.app.schedule.edit.dialog.ConfirmClickAction
import com.app.schedule.edit.dialog.RemindTimeSelectListener
import com.app.schedule.edit.dialog.RepeatSelectListener
import com.app.schedule.edit.dialog.TimePickerListener
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.ClickUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Picks the start and end (date and time, or all day), the reminder and the repeat of a
 * schedule. It works on a copy of those fields of [source]; confirming hands the copy to the
 * date listener.
 */
class ScheduleTimeDialog(private val mcontext: Context, source: ScheduleItem) : BaseBottomDialog() {

    private var mDateListener: DateSelectListener? = null
    val dateListener: DateSelectListener?
        get() = mDateListener
    private var dismissListener: OnDismissListener? = null

    /**
     * Nullable but set at construction; every use below dereferences it with !!.
     */
    var schedule: ScheduleItem? = ScheduleItem().apply { copyTimesFrom(source) }

    /**
     * Two-digit strings from the source times in the default time zone, so 14:05 gives "14" and
     * "05"; the refresh methods parse them back, so they must stay numeric.
     */
    var startHour: String? = format("HH", source.startTime)
    var startMinute: String? = format("mm", source.startTime)
    var endHour: String? = format("HH", source.endTime)
    var endMinute: String? = format("mm", source.endTime)

    /**
     * The child pickers are created on first open and reused.
     */
    private var timePicker: TimePickerDialog? = null
    private var remindDialog: RemindTimeDialog? = null
    private var repeatDialog: RepeatDialog? = null

    interface DateSelectListener {
        fun onDateSelected(item: ScheduleItem)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    val hostContext: Context
        get() = mcontext

    fun setDateListener(listener: DateSelectListener) {
        mDateListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    override fun getLayoutResId(): Int = R.layout.dialog_schedule_time

    override fun getDimAmount(): Float = 0.8f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Only explicit dismiss() calls, such as the cancel button's, pass through here; a back press
     * or an outside tap closes the dialog without calling this override.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        super.dismiss()
    }

    /**
     * Runs once the view exists. The refresh calls rewrite both times from the hour and minute
     * strings, zeroing seconds, before any label is shown; updateTimeTextMode(1) comes last so the
     * dialog opens with the start side selected.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { ConfirmClickAction(this)() }
        findViewById<TextView>(R.id.tv_start_time).setOnClickListener { updateTimeTextMode(1) }
        findViewById<TextView>(R.id.tv_end_time).setOnClickListener { updateTimeTextMode(2) }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = schedule!!.startTime
        // DatePicker months are 0-based like Calendar.MONTH, so the values pass straight through
        // to onDaySelected.
        findViewById<DatePicker>(R.id.date_picker).init(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day -> onDaySelected(year, month, day) }
        ClickUtils.bindClick(findViewById(R.id.ly_schedule_time), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                showTimePicker()
            }
        })
        ClickUtils.bindClick(findViewById(R.id.ly_remind), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                showRemindPicker()
            }
        })
        ClickUtils.bindClick(findViewById(R.id.ly_repeat), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                showRepeatPicker()
            }
        })
        refreshStartTime()
        refreshEndTime()
        findViewById<TextView>(R.id.tv_selector_remind_date).text = remindLabel()
        // Type 1 shows the every-day text, type 2 the stored repeatRule, and any other value the
        // none text.
        findViewById<TextView>(R.id.tv_repeat_date).text = when (schedule!!.repeatType) {
            1 -> "每天"
            2 -> schedule!!.repeatRule
            else -> "无"
        }
        updateTimeTextMode(1)
    }

    /** Moves the selected side (start or end) to the picked day, keeping its time. */
    private fun onDaySelected(year: Int, month: Int, day: Int) {
        // calendar.set changes only the date, so the side keeps its hour and minute.
        val start = findViewById<TextView>(R.id.tv_start_time).isSelected
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = if (start) schedule!!.startTime else schedule!!.endTime
        calendar.set(year, month, day)
        if (start) {
            schedule!!.startTime = calendar.timeInMillis
            refreshStartTime()
        } else {
            schedule!!.endTime = calendar.timeInMillis
            refreshEndTime()
        }
    }

    /** Applies startHour:startMinute to the start and shows it. */
    fun refreshStartTime() {
        // For example, startHour "09" and startMinute "30" turn a start at 14:05:17 into
        // 09:30:00.000 on the same day.
        schedule!!.startTime = withTime(schedule!!.startTime, startHour, startMinute)
        findViewById<TextView>(R.id.tv_start_time).text = timeLabel(schedule!!.startTime)
    }

    /** Applies endHour:endMinute to the end and shows it. */
    fun refreshEndTime() {
        schedule!!.endTime = withTime(schedule!!.endTime, endHour, endMinute)
        findViewById<TextView>(R.id.tv_end_time).text = timeLabel(schedule!!.endTime)
    }

    /**
     * Selects the start (1) or the end (2): the day picker and the time row show that side.
     */
    fun updateTimeTextMode(mode: Int) {
        // Any mode but 1 selects the end.
        val start = mode == 1
        findViewById<TextView>(R.id.tv_start_time).isSelected = start
        findViewById<TextView>(R.id.tv_end_time).isSelected = !start
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = if (start) schedule!!.startTime else schedule!!.endTime
        findViewById<DatePicker>(R.id.date_picker).updateDate(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Shows the side's stored strings rather than its millis, or the all-day text when
        // isAllDay.
        findViewById<TextView>(R.id.tv_selector_schedule_data).text = when {
            schedule!!.isAllDay -> "全天"
            start -> "$startHour:$startMinute"
            else -> "$endHour:$endMinute"
        }
    }

    private fun showTimePicker() {
        if (timePicker == null) {
            timePicker = TimePickerDialog(mcontext, 0)
        }
        // The listener is replaced on every open, and the picker is preset after show from the
        // selected side's strings.
        timePicker!!.setOnTimeSelectListener(TimePickerListener(this))
        timePicker!!.show(childFragmentManager)
        val start = findViewById<TextView>(R.id.tv_start_time).isSelected
        timePicker!!.setInitialTime(
            schedule!!.isAllDay,
            if (start) startHour else endHour,
            if (start) startMinute else endMinute
        )
    }

    private fun showRemindPicker() {
        if (remindDialog == null) {
            remindDialog = RemindTimeDialog(mcontext)
        }
        // RemindTimeDialog.setRemindTime applies its labels and checked option only if that
        // dialog's view exists when called; otherwise it keeps only the hour and minute, with a
        // null or empty hour becoming 09:00.
        remindDialog!!.setListener(RemindTimeSelectListener(this))
        remindDialog!!.show(childFragmentManager)
        remindDialog!!.setRemindTime(
            schedule!!.isAllDay, schedule!!.remindHour, schedule!!.remindMinute, schedule!!.remindType
        )
    }

    private fun showRepeatPicker() {
        if (repeatDialog == null) {
            repeatDialog = RepeatDialog(mcontext)
        }
        repeatDialog!!.setOnRepeatListener(RepeatSelectListener(this))
        repeatDialog!!.show(childFragmentManager)
        repeatDialog!!.selectRepeat(schedule!!.repeatType)
    }

    /** The reminder as RemindTimeDialog words it (types 0-6 by day, 7-13 before the start). */
    private fun remindLabel(): String {
        val s = schedule!!
        // Types 1-6 index the day words at type-1 and append the remind time, so type 3 with "09"
        // and "00" gives "提前2天 (09:00)"; types 8-13 index at type-8, so 10 gives "提前30分钟". Types
        // 0, 7 and any other value give the none text.
        return when (s.remindType) {
            in 1..6 -> listOf("当天", "提前1天", "提前2天", "提前3天", "提前5天", "提前一周")[s.remindType - 1] +
                " (${s.remindHour}:${s.remindMinute})"
            in 8..13 -> listOf("准时", "提前5分钟", "提前30分钟", "提前1小时", "提前1天", "提前2天")[s.remindType - 8]
            else -> "无"
        }
    }

    /**
     * The if covers only the time part: all-day gives the date plus " 全天", otherwise the date, a
     * space and HH:mm.
     */
    private fun timeLabel(millis: Long): String =
        format("yyyy年MM月dd日", millis) + if (schedule!!.isAllDay) " 全天" else " " + format("HH:mm", millis)

    /**
     * A null hour or minute throws at the !!, and non-numeric text throws NumberFormatException.
     */
    private fun withTime(millis: Long, hour: String?, minute: String?): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, hour!!.toInt())
        calendar.set(Calendar.MINUTE, minute!!.toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * A new formatter is made on each call, in the default locale and time zone.
     */
    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern).format(Date(millis))
}
