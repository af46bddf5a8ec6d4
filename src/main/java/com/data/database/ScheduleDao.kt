package com.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import appdata.local.entity.ScheduleItem

/**
 * Blocking calls: run them off the main thread.
 */
@Dao
interface ScheduleDao {

    @Insert
    fun insert(item: ScheduleItem): Long

    @Update
    fun update(item: ScheduleItem)

    @Delete
    fun delete(item: ScheduleItem)

    @Query("SELECT * FROM schedule WHERE id = :id")
    fun query(id: Int): ScheduleItem?

    // Every schedule whose range overlaps [start, the end of end's day]; end is that day's midnight
    @Query("SELECT * FROM schedule WHERE startTime < :end + 86400000 AND endTime >= :start")
    fun queryByTime(start: Long, end: Long): List<ScheduleItem>
}
