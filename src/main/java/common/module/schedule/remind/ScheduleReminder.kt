package common.module.schedule.remind

import appdata.local.entity.ScheduleItem
import com.lib.common.core.AlarmUtils

object ScheduleReminder {

    /** Re-arms the schedule's alarm [seconds] from now. */
    fun delayRemind(schedule: ScheduleItem, seconds: Int) {
        AlarmUtils.setAlarmAt(schedule, System.currentTimeMillis() + seconds * 1000L)
    }
}
