package app.kotlin.mvp.model.calendar

import java.util.Calendar

/** A day of the calendar; [month] is 1-based. */
class CalendarDate(val year: Int, val month: Int, val day: Int) {
    /** Midnight at the start of this day, in the default time zone. */
    fun toMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, day)
        return calendar.timeInMillis
    }
}
