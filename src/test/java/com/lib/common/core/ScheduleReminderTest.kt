/*
 * Tests schedule reminders end to end under Robolectric: AlarmUtils.setAlarm turns a
 * ScheduleItem's remind settings into an AlarmManager alarm, firing that alarm's PendingIntent
 * shows a ScheduleRemindDialog in the running activity, and the dialog's buttons either re-arm
 * through DelayDialog or mark the stored row finished and post an EventBus message. Each test
 * starts from a fresh AppDatabase singleton. The activity is only destroyed in tearDown once
 * fireAndShow has set it up.
 */
package com.lib.common.core

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import appdata.local.entity.ScheduleItem
import com.data.database.AppDatabase
import com.dortarex.yuidjjdjd.ecddrdc.dialog.DelayDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleRemindDialog
import com.lib.common.core.event.MessageEvent
import com.yx.wallpaper.ztbzhz.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Collections
import kotlin.concurrent.thread
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ScheduleReminderTest {

    /**
     * A getter, so each use fetches the shadow of the current test application's AlarmManager.
     */
    private val alarms get() = shadowOf(
        ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.ALARM_SERVICE) as AlarmManager
    )
    /**
     * Only built here; fireAndShow calls setup, which creates, starts and resumes the activity.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    private var started = false
    /**
     * Synchronized because the subscriber runs on whichever thread posts the event, while
     * waitUntil reads the list on the test thread.
     */
    private val events = Collections.synchronizedList(mutableListOf<String>())

    @Subscribe
    fun onEvent(event: MessageEvent) {
        events.add(event.message)
    }

    @Before
    fun setUp() {
        // Closes and nulls the static singleton by reflection, so getInstance opens a new database
        // for this test; storedRow relies on the first insert then getting id 1.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        if (started) controller.destroy()
        // Clears the global Koin context so the next test starts without one.
        stopKoin()
    }

    /**
     * Local time with clock fields zeroed; for example, inDays(4, 8) is four days from now at
     * 08:00:00.000.
     */
    private fun inDays(days: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, days)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun schedule(allDay: Boolean, remindType: Int) = ScheduleItem().apply {
        title = "交房租"
        isAllDay = allDay
        // All-day items start at midnight five days out, timed ones at 15:00, and both end one
        // hour later.
        startTime = inDays(5, if (allDay) 0 else 15)
        endTime = startTime + 3600_000L
        this.remindType = remindType
        remindHour = "08"
        remindMinute = "30"
    }

    private fun stored(item: ScheduleItem) = item.apply {
        // Runs the insert on a separate thread, joins, and copies the returned row id into the
        // item.
        thread { id = AppDatabase.getInstance().scheduleDao().insert(this).toInt() }.join()
    }

    /**
     * Polls for up to 5 s of real time, running pending main-looper work before each check and
     * sleeping 20 ms between checks.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    @Test
    fun setAlarmSchedulesTheRemindTimeAndNoneForNone() {
        val allDay = schedule(true, 2).apply { id = 1 }
        AlarmUtils.setAlarm(allDay)
        // Type 2 on an all-day item fires at remindHour:remindMinute the day before: day 4 at
        // 08:00 plus 30 × 60 000 ms gives 08:30.
        assertEquals(inDays(4, 8) + 30 * 60_000L, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        assertTrue(allDay.isAlarmSet)

        val timed = schedule(false, 10).apply { id = 2 }
        AlarmUtils.setAlarm(timed)
        // Type 10 on a timed item fires 30 minutes before the start: 15:00 on day 5 minus 30 min
        // gives 14:30.
        assertTrue(alarms.scheduledAlarms.any { it.triggerAtTime == inDays(5, 15) - 30 * 60_000L })

        val none = schedule(false, 7).apply { id = 3 }
        AlarmUtils.setAlarm(none)
        // Still two alarms, so type 7 scheduled none.
        assertEquals(2, alarms.scheduledAlarms.size)
        assertFalse(none.isAlarmSet)
    }

    private fun fireAndShow(): ScheduleRemindDialog {
        val activity = controller.setup().get()
        started = true
        val item = stored(schedule(false, 8))
        AlarmUtils.setAlarm(item)
        // Sends the alarm's PendingIntent directly rather than waiting for its trigger time.
        alarms.nextScheduledAlarm!!.operation!!.send()
        var dialog: ScheduleRemindDialog? = null
        waitUntil {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<ScheduleRemindDialog>().firstOrNull()
            dialog != null
        }
        return dialog!!
    }

    @Test
    fun firingShowsTheDialogAndADelayReArmsIt() {
        val dialog = fireAndShow()
        assertEquals("交房租", dialog.requireView().findViewById<TextView>(R.id.tv_schedule_title).text.toString())

        // The ten-late button opens a DelayDialog. Choosing tv_delay_four and confirming must
        // re-arm about one hour from now, within a 5 s tolerance.
        dialog.requireView().findViewById<View>(R.id.dialog_schedule_remind_ten_late).performClick()
        val delay = controller.get().supportFragmentManager.fragments.filterIsInstance<DelayDialog>().first()
        delay.requireView().findViewById<View>(R.id.tv_delay_four).performClick()
        delay.requireView().findViewById<View>(R.id.tv_confim).performClick()
        val expected = System.currentTimeMillis() + 3600_000L
        assertTrue(abs(alarms.nextScheduledAlarm!!.triggerAtTime - expected) < 5000)
    }

    @Test
    fun dialogsReCreatedWithTheActivityClose() {
        fireAndShow().requireView().findViewById<View>(R.id.dialog_schedule_remind_ten_late).performClick()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Neither dialog may come back after the activity is recreated.
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is ScheduleRemindDialog || it is DelayDialog })
    }

    private fun storedRow(): ScheduleItem {
        var row: ScheduleItem? = null
        // Reads row 1, the item that fireAndShow stored in the fresh database, off the test
        // thread.
        thread { row = AppDatabase.getInstance().scheduleDao().query(1) }.join()
        return row!!
    }

    @Test
    fun iKnowStoresFinishedAndPostsTheEventAndALaterReminderShowsAgain() {
        // Registering routes MessageEvent posts to onEvent.
        EventBus.getDefault().register(this)
        val dialog = fireAndShow()
        dialog.requireView().findViewById<View>(R.id.dialog_schedule_remind_i_know).performClick()
        waitUntil { "update_schedule" in events }
        val row = storedRow()
        assertTrue(row.isRemindFinished)
        val fragments = controller.get().supportFragmentManager
        assertTrue(fragments.fragments.none { it is ScheduleRemindDialog })

        // Re-armed later (one day before the start, as a saved edit does): it shows again.
        row.remindType = 2
        AlarmUtils.setAlarm(row)
        // setAlarm on a finished row clears isRemindFinished in the stored row. The test waits for
        // that before firing again.
        waitUntil { !storedRow().isRemindFinished }
        alarms.nextScheduledAlarm!!.operation!!.send()
        waitUntil { fragments.fragments.any { it is ScheduleRemindDialog } }
    }
}
