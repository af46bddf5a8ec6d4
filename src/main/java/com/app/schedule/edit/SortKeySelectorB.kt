/*
 * Returns startTime as the sort key, so items order by their start time only.
 */
package com.app.schedule.edit

import appdata.local.entity.ScheduleItem

object SortKeySelectorB : (ScheduleItem) -> Comparable<*> {
    override fun invoke(it: ScheduleItem) : Comparable<*>{
        return it.startTime
    }
}
