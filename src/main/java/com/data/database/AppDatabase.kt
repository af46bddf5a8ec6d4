/*
 * Room database over the ScheduleItem table, built lazily as a single instance with App.instance
 * as its context.
 */
package com.data.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import appdata.local.entity.ScheduleItem
import com.yx.wallpaper.ztbzhz.App

@Database(entities = [ScheduleItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun scheduleDao(): ScheduleDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The volatile read skips the lock once the instance is built; the second check inside
         * synchronized stops two racing threads from each building one.
         */
        fun getInstance(): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(App.instance, AppDatabase::class.java, "schedule.db")
                    .build().also { instance = it }
            }
    }
}
