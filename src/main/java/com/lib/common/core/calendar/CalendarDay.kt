package com.lib.common.core.calendar

import java.util.Calendar

/**
 * One day of the calendar; month is 1-based. toString() gives yyyyMMdd, the key of scheme (mark) maps.
 */
data class CalendarDay(val year: Int, val month: Int, val day: Int) {

    /** Local midnight at the start of the day. */
    val timeInMillis: Long
        get() = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.timeInMillis

    val isToday: Boolean
        get() = this == today()

    /** The day [days] later (earlier when negative). */
    fun plusDays(days: Int): CalendarDay = of(Calendar.getInstance().apply {
        timeInMillis = this@CalendarDay.timeInMillis
        add(Calendar.DAY_OF_MONTH, days)
    })

    override fun toString(): String = String.format("%04d%02d%02d", year, month, day)

    companion object {
        fun of(calendar: Calendar): CalendarDay = CalendarDay(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        fun today(): CalendarDay = of(Calendar.getInstance())
    }
}
