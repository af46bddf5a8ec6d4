package com.lib.common.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.data.database.AppDatabase
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleRemindDialog
import common.util.helper.ActivityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes a schedule's alarm: loads the schedule and shows ScheduleRemindDialog over the activity
 * in front. With no activity in front, or the schedule gone or already finished, nothing shows.
 */
class ScheduleAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(AlarmUtils.EXTRA_SCHEDULE_ID, -1)
        if (id == -1) return
        val pending = goAsync()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val schedule = withContext(Dispatchers.IO) {
                    AppDatabase.getInstance().scheduleDao().query(id)
                }
                val activity = ActivityTracker.getInstance().activity() as? FragmentActivity
                if (schedule != null && !schedule.isRemindFinished && activity != null) {
                    ScheduleRemindDialog(activity, schedule).show(activity.supportFragmentManager)
                }
            } finally {
                pending.finish()
            }
        }
    }
}
