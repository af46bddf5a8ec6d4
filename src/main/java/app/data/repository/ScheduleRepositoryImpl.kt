package app.data.repository

import appdata.local.entity.ScheduleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Schedules of the local database; every call runs on the IO dispatcher.
 */
class ScheduleRepositoryImpl(private val localRepository: LocalRepository) {

    suspend fun insert(item: ScheduleItem) = withContext(Dispatchers.IO) {
        // The generated id is kept on the item, so later updates and alarms address its row.
        item.id = localRepository.scheduleDao().insert(item).toInt()
    }

    suspend fun update(item: ScheduleItem) = withContext(Dispatchers.IO) {
        localRepository.scheduleDao().update(item)
    }

    suspend fun delete(item: ScheduleItem) = withContext(Dispatchers.IO) {
        localRepository.scheduleDao().delete(item)
    }

    suspend fun query(id: Int): ScheduleItem? = withContext(Dispatchers.IO) {
        localRepository.scheduleDao().query(id)
    }

    suspend fun queryByTime(start: Long, end: Long): List<ScheduleItem> = withContext(Dispatchers.IO) {
        localRepository.scheduleDao().queryByTime(start, end)
    }
}
