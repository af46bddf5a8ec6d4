/*
 * Forwards shrink and expand to the first CalendarView in its own subtree, switching it between
 * week and month mode; if none is found, both calls do nothing.
 */
package com.app.schedule.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.app.schedule.edit.calendar.CalendarView

/**
 * Holds a CalendarView above its content; shrink shows the calendar as one week, expand as the
 * whole month.
 */
class CalendarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun shrink() {
        findCalendar(this)?.setMonthMode(false)
    }

    fun expand() {
        findCalendar(this)?.setMonthMode(true)
    }

    /**
     * Searches depth-first in child order on every call and returns the first CalendarView it
     * meets.
     */
    private fun findCalendar(view: View): CalendarView? {
        if (view is CalendarView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findCalendar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
