package com.lib.common.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import appdata.local.entity.ScheduleItem
import com.data.database.AppDatabase
import com.yx.wallpaper.ztbzhz.App
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Schedules the reminder alarm of a schedule; ScheduleAlarmReceiver takes it when it fires.
 */
object AlarmUtils {

    const val EXTRA_SCHEDULE_ID = "scheduleId"

    private const val MINUTE = 60 * 1000L
    private const val DAY = 24 * 60 * MINUTE

    // Remind types 1-6: days before the start day, at remindHour:remindMinute
    private val DAYS_BEFORE = intArrayOf(0, 1, 2, 3, 5, 7)

    // Remind types 9-13: time before the start
    private val BEFORE_START = longArrayOf(5 * MINUTE, 30 * MINUTE, 60 * MINUTE, DAY, 2 * DAY)

    /**
     * Arms the alarm at the schedule's remind time and marks (and stores) it as set and its
     * reminder as not finished; a schedule with no reminder (types 0 and 7) or a remind time
     * already past gets none.
     */
    fun setAlarm(item: ScheduleItem) {
        val time = remindTime(item) ?: return
        if (time <= System.currentTimeMillis()) return
        setAlarmAt(item, time)
        item.isAlarmSet = true
        item.isRemindFinished = false
        CoroutineScope(Dispatchers.IO).launch {
            AppDatabase.getInstance().scheduleDao().update(item)
        }
    }

    /** The remind time in epoch ms, or null when the schedule reminds never. */
    fun remindTime(item: ScheduleItem): Long? = when (item.remindType) {
        in 1..6 -> Calendar.getInstance().run {
            timeInMillis = item.startTime
            add(Calendar.DAY_OF_MONTH, -DAYS_BEFORE[item.remindType - 1])
            set(Calendar.HOUR_OF_DAY, item.remindHour?.toIntOrNull() ?: 9)
            set(Calendar.MINUTE, item.remindMinute?.toIntOrNull() ?: 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        }
        8 -> item.startTime
        in 9..13 -> item.startTime - BEFORE_START[item.remindType - 9]
        else -> null
    }

    /** Arms (or re-arms) the schedule's one alarm for the given time. */
    fun setAlarmAt(item: ScheduleItem, time: Long) {
        val context: Context = App.instance
        val intent = Intent(context, ScheduleAlarmReceiver::class.java)
            .putExtra(EXTRA_SCHEDULE_ID, item.id)
        val pending = PendingIntent.getBroadcast(
            context, item.id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Exact alarms need the user's permission from Android 12 on; without it the alarm is
        // inexact.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pending)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pending)
        }
    }
}
