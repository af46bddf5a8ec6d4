/*
 * Builds a six-row grid of day cells once and repaints all of it in render from shared state:
 * pageYear and pageMonth pick the page, selectedCalendar the highlight, monthMode the visible rows
 * and schemes the dotted days. Taps, flings and the scroll calls all go through select, which
 * rebuilds the 42 days with showPage only when the month changes, then tells the select listener.
 */
package com.app.schedule.edit.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lib.common.core.calendar.CalendarDay
import java.util.Calendar
import kotlin.math.abs

/**
 * A month grid (six weeks from Sunday) with one selected day and marked (scheme) days.
 * A horizontal fling pages to the next or previous month (week in week mode); week mode shows
 * only the row of the selected day.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * onCalendarSelect is called after each selection, with isClick true only for a cell tap.
     */
    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: CalendarDay?)
        fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean)
    }

    /**
     * The 1-based month on display and its year; select compares a day against them.
     */
    private var pageYear = 0
    private var pageMonth = 0
    /**
     * False hides every row but the one holding selectedCalendar.
     */
    private var monthMode = true
    private var schemes: Map<String, CalendarDay> = emptyMap()
    private var selectListener: OnCalendarSelectListener? = null
    private var monthChangeListener: ((Int, Int) -> Unit)? = null
    private var viewChangeListener: ((Boolean) -> Unit)? = null

    var selectedCalendar: CalendarDay = CalendarDay.today()
        private set

    /** The 42 days of the shown grid, first to last. */
    var currentMonthCalendars: List<CalendarDay> = emptyList()
        private set

    private val density = resources.displayMetrics.density
    private val accent = Color.parseColor("#3F51B5")

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Needs at least 60dp of horizontal travel and more horizontal than vertical velocity;
            // at density 3 a 150px swipe is under the 180px minimum and is ignored. A leftward
            // swipe steps forward a page, a rightward one back.
            if (e1 == null || abs(e2.x - e1.x) < 60 * density || abs(velocityX) < abs(velocityY)) return false
            page(if (e2.x < e1.x) 1 else -1)
            return true
        }
    })

    /**
     * The cells must exist before showPage, since render reads them back by child index.
     */
    init {
        orientation = VERTICAL
        for (row in 0 until ROWS) {
            val week = LinearLayout(context)
            for (col in 0 until 7) {
                val cell = TextView(context)
                cell.gravity = Gravity.CENTER
                cell.setPadding(0, (6 * density).toInt(), 0, (4 * density).toInt())
                cell.compoundDrawablePadding = (2 * density).toInt()
                // Reads the day from the tag render set, so it follows the cell's current date.
                cell.setOnClickListener { select(it.tag as CalendarDay, true) }
                week.addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(week, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        showPage(selectedCalendar.year, selectedCalendar.month)
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        selectListener = listener
    }

    /** Called with (year, 1-based month) whenever another month is shown. */
    fun setOnMonthChangeListener(listener: (Int, Int) -> Unit) {
        monthChangeListener = listener
    }

    /** Called with true when the month grid shows, false when only the week shows. */
    fun setOnViewChangeListener(listener: (Boolean) -> Unit) {
        viewChangeListener = listener
    }

    fun setMonthMode(month: Boolean) {
        if (monthMode == month) return
        monthMode = month
        render()
        viewChangeListener?.invoke(month)
    }

    fun setSchemeDate(map: Map<String, CalendarDay>) {
        schemes = HashMap(map)
        render()
    }

    fun clearSchemeDate() {
        schemes = emptyMap()
        render()
    }

    fun scrollToCurrent() {
        select(CalendarDay.today(), false)
    }

    /** month is 1-based. */
    fun scrollTo(year: Int, month: Int, day: Int) {
        select(CalendarDay(year, month, day), false)
    }

    /**
     * Takes the gesture from the cells only when the detector consumes the event, which with this
     * listener is a qualifying fling; taps still reach the cells.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = gestures.onTouchEvent(ev)

    /**
     * Always true, so the detector keeps getting the moves and the up it needs to see a fling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        return true
    }

    /**
     * Month mode clamps the day of month: day 31 moving into a 30-day month becomes day 30. Week
     * mode moves seven days, and crossing into another month makes select show the new page.
     */
    private fun page(step: Int) {
        if (monthMode) {
            val first = Calendar.getInstance().apply {
                // Calendar months are 0-based, hence the minus one here and the plus one below.
                clear()
                set(pageYear, pageMonth - 1, 1)
                add(Calendar.MONTH, step)
            }
            // Keeps the day of month where the new month has it, else its last day.
            val day = minOf(selectedCalendar.day, first.getActualMaximum(Calendar.DAY_OF_MONTH))
            select(CalendarDay(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1, day), false)
        } else {
            select(selectedCalendar.plusDays(7 * step), false)
        }
    }

    private fun select(day: CalendarDay, isClick: Boolean) {
        selectedCalendar = day
        if (day.year != pageYear || day.month != pageMonth) {
            showPage(day.year, day.month)
            monthChangeListener?.invoke(day.year, day.month)
        } else {
            render()
        }
        selectListener?.onCalendarSelect(day, isClick)
    }

    /**
     * Starts on the Sunday on or before the 1st: DAY_OF_WEEK is 1 for Sunday, so a 1st on a
     * Wednesday (4) moves back three days, whatever the locale's first day of week.
     */
    private fun showPage(year: Int, month: Int) {
        pageYear = year
        pageMonth = month
        val start = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
            add(Calendar.DAY_OF_MONTH, 1 - get(Calendar.DAY_OF_WEEK))
        }
        val first = CalendarDay.of(start)
        currentMonthCalendars = List(ROWS * 7) { first.plusDays(it) }
        render()
    }

    private fun render() {
        // indexOf matches by CalendarDay equality; the selected day is always on the page because
        // select shows its month first.
        val selectedRow = currentMonthCalendars.indexOf(selectedCalendar) / 7
        for (row in 0 until ROWS) {
            val week = getChildAt(row) as LinearLayout
            week.visibility = if (monthMode || row == selectedRow) View.VISIBLE else View.GONE
            for (col in 0 until 7) {
                val day = currentMonthCalendars[row * 7 + col]
                val cell = week.getChildAt(col) as TextView
                cell.tag = day
                cell.text = day.day.toString()
                val selected = day == selectedCalendar
                cell.isSelected = selected
                cell.isActivated = schemes.containsKey(day.toString())
                // Selected wins over today, and today wins over the grey of neighbouring months.
                cell.setTextColor(
                    when {
                        selected -> Color.WHITE
                        day.isToday -> accent
                        day.month != pageMonth -> Color.LTGRAY
                        else -> Color.DKGRAY
                    }
                )
                cell.background = if (selected) circle(accent, 34) else null
                // Unmarked days get a transparent dot, so every cell keeps the same height.
                cell.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null,
                    circle(if (cell.isActivated) Color.parseColor("#FF4081") else Color.TRANSPARENT, 5)
                )
            }
        }
    }

    private fun circle(color: Int, sizeDp: Int): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
        setSize((sizeDp * density).toInt(), (sizeDp * density).toInt())
    }

    companion object {
        /**
         * Six weeks fit any month: a 31-day month starting on a Saturday reaches the sixth row.
         */
        private const val ROWS = 6
    }
}
