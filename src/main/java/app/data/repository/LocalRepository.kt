package app.data.repository

import com.data.database.AppDatabase
import com.data.database.ScheduleDao

/**
 * The local data source: hands out the app database's DAOs.
 */
class LocalRepository {

    fun scheduleDao(): ScheduleDao = AppDatabase.getInstance().scheduleDao()
}
