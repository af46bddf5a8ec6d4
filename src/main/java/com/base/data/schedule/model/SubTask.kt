package com.base.data.schedule.model

/**
 * A sub task of a schedule; a list of them is kept as JSON in ScheduleItem.tasks.
 */
class SubTask(
    var content: String? = null,
    var done: Boolean = false,
)
