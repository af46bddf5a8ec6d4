/*
 * Orders schedule items only by their isDone values, using compareValues, which places null first.
 */
package com.app.schedule.edit

import java.util.Comparator
import appdata.local.entity.ScheduleItem

class DoneComparator<T: ScheduleItem> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(a.isDone, b.isDone)
}
