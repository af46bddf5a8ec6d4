package com.torrotia.eodjdks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ScheduleRepositoryImpl
import appdata.local.entity.ScheduleItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScheduleViewModel(private val scheduleRepository: ScheduleRepositoryImpl) : BaseViewModel() {

    var scheduleLiveData: MutableLiveData<ScheduleItem> = MutableLiveData()
    var scheduleList: MutableLiveData<List<ScheduleItem>> = MutableLiveData()
    var keyEventLiveData: MutableLiveData<String> = MutableLiveData()
    var timeLiveData: MutableLiveData<Long> = MutableLiveData()

    fun updateSchedule(schedule: ScheduleItem, keyEvent: String): Job {
        return launchSuspend {
            // Each call swaps in a fresh LiveData, so observers must subscribe after calling.
            // Observers on the old instance never get this key event, and this call's key event
            // goes to its own instance even when a later call has swapped in another.
            keyEventLiveData = MutableLiveData()
            val keyEvents = keyEventLiveData
            // This runs in viewModelScope, not as a child of the returned Job, so cancelling that
            // Job does not stop the write.
            viewModelScope.launch {
                scheduleRepository.update(schedule)
                // This is set only after the update returns. viewModelScope runs on the main
                // thread, which setValue requires.
                keyEvents.value = keyEvent
            }
        }
    }

    fun insertSchedule(schedule: ScheduleItem, keyEvent: String): Job {
        return launchSuspend {
            keyEventLiveData = MutableLiveData()
            val keyEvents = keyEventLiveData
            timeLiveData = MutableLiveData()
            viewModelScope.launch {
                scheduleRepository.insert(schedule)
                keyEvents.value = keyEvent
            }
        }
    }

    fun deleteSchedule(schedule: ScheduleItem, keyEvent: String): Job {
        return launchSuspend {
            keyEventLiveData = MutableLiveData()
            val keyEvents = keyEventLiveData
            viewModelScope.launch {
                scheduleRepository.delete(schedule)
                keyEvents.value = keyEvent
            }
        }
    }

    fun querySchedule(id: Int): Job {
        return launchSuspend {
            // This is the same swap as above, so observe scheduleLiveData only after calling.
            scheduleLiveData = MutableLiveData()
            val scheduleData = scheduleLiveData
            viewModelScope.launch {
                scheduleData.value = scheduleRepository.query(id)
            }
        }
    }

    fun queryScheduleByTime(startDayTime: Long, endDayTime: Long): Job {
        return launchSuspend {
            scheduleList = MutableLiveData()
            val schedules = scheduleList
            viewModelScope.launch {
                schedules.value = scheduleRepository.queryByTime(startDayTime, endDayTime)
            }
        }
    }

}
