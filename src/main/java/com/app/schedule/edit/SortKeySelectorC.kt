/*
 * Picks startTime as the comparable sort key for each schedule item and nothing else.
 */
package com.app.schedule.edit

import appdata.local.entity.ScheduleItem

object SortKeySelectorC : (ScheduleItem) -> Comparable<*> {
    override fun invoke(it: ScheduleItem) : Comparable<*>{
        return it.startTime
    }
}
