/*
 * Used as a no-argument function, it finds the fragment's calendar layout on each call and shrinks
 * or expands it according to monthMode.
 */
package com.app.schedule.edit

import com.app.schedule.edit.widget.CalendarLayout
import com.yx.wallpaper.ztbzhz.R

/**
 * Shrinks the calendar layout while in month mode, expands it otherwise.
 */
class CalendarToggle(
    private val homeFragment: ScheduleHomeFragment,
) : (() -> Unit) {
    override fun invoke() {
        if (homeFragment.monthMode) {
            // requireView throws if the fragment's view has not been created yet.
            homeFragment.requireView().findViewById<CalendarLayout>(
                R.id.calendarLayout
            ).shrink()
        } else {
            homeFragment.requireView().findViewById<CalendarLayout>(
                R.id.calendarLayout
            ).expand()
        }
    }
}
