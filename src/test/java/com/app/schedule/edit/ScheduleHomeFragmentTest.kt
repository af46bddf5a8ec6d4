/*
 * Drives the schedule home screen in a Robolectric activity against a real local database. Each
 * test first seeds rows from a background thread, then adds the fragment. It then polls the main
 * looper until the fragment's background loading shows up in the calendar cells or the two lists.
 * Between tests the database singleton is reset and the activity destroyed, so each test starts
 * empty. The shared helpers locate calendar cells by their day tag, read list titles from the
 * adapters, and force a layout so that row views exist to be clicked.
 */
package com.app.schedule.edit

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import appdata.local.entity.ScheduleItem
import com.app.schedule.edit.adapter.ScheduleAdapter
import com.app.schedule.edit.calendar.CalendarView
import com.base.data.schedule.model.SubTask
import com.data.database.AppDatabase
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.child
import com.dortarex.yuidjjdjd.ecddrdc.dialog.tap
import com.google.gson.Gson
import com.lib.common.core.calendar.CalendarDay
import com.lib.common.core.event.MessageEvent
import com.yx.wallpaper.ztbzhz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ScheduleHomeFragmentTest {

    private val today = CalendarDay.today()
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own controller;
     * it is only set up in start() and is destroyed in tearDown.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: ScheduleHomeFragment

    @Before
    fun setUp() {
        // A fresh database file for each test
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }

    @After
    fun tearDown() {
        // Destroying the activity and stopping Koin keep fragments and the Koin context from
        // leaking into the next test.
        controller.destroy()
        stopKoin()
    }

    /**
     * Builds a day in the current month, so every test date falls in the month the calendar shows
     * on start.
     */
    private fun day(d: Int) = CalendarDay(today.year, today.month, d)

    /**
     * Runs the block on a new thread and joins it, so database calls run off the main looper
     * thread and have finished before the test goes on.
     */
    private fun db(block: () -> Unit) = thread { block() }.join()

    private fun insert(title: String, from: Int, to: Int, todo: Boolean = false, tasks: String? = null) =
        ScheduleItem().also {
            it.title = title
            // Start is 9 hours (32,400,000 ms) past the start day's timeInMillis and end is 10
            // hours past the end day's, so insert("读书", 10, 11) covers days 10 and 11.
            it.startTime = day(from).timeInMillis + 9 * 3600_000L
            it.endTime = day(to).timeInMillis + 10 * 3600_000L
            it.isTodo = todo
            it.tasks = tasks
            // Copies the row id returned by the insert back onto the item, so tests can query it
            // or compare it with an intent extra.
            db { it.id = AppDatabase.getInstance().scheduleDao().insert(it).toInt() }
        }

    private fun waitUntil(condition: () -> Boolean) {
        // Gives asynchronous loads up to 15 seconds; each round runs pending main-looper work,
        // such as posted results, before checking, then sleeps 20 ms so background threads can
        // progress.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // Fails the test on timeout rather than letting it hang.
        throw AssertionError("condition not met")
    }

    private fun start() {
        activity = controller.setup().get()
        fragment = ScheduleHomeFragment()
        // commitNow creates the fragment's view at once, so view() works straight after start().
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    private val calendar get() = view<CalendarView>(R.id.calendarView)
    /**
     * Depends on the calendar tagging each cell with an equal CalendarDay.
     */
    private fun cell(d: Int) = calendar.findViewWithTag<TextView>(day(d))
    private fun titles(id: Int) = (view<RecyclerView>(id).adapter as ScheduleAdapter).data.map { it.title }

    private fun firstRow(listId: Int): View {
        val list = view<RecyclerView>(listId)
        // A RecyclerView has no child rows until it is measured and laid out; an unspecified
        // height lets every row be laid out, so child 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.getChildAt(0)
    }

    @Test
    fun monthIsMarkedAndADayListsItsTodosAndNotesApart() {
        insert("读书", 10, 11)
        insert("买菜", 10, 10, todo = true)
        insert("开会", 20, 20)
        start()
        // Marks arrive only after the background load, so the test waits for day 10 before
        // checking the others.
        waitUntil { cell(10).isActivated }
        assertTrue(cell(11).isActivated && cell(20).isActivated)
        // Day 12 is outside every inserted range, so it must stay unmarked.
        assertFalse(cell(12).isActivated)

        cell(10).performClick()
        assertEquals(listOf("读书"), titles(R.id.rv_notes))
        assertEquals(listOf("买菜"), titles(R.id.rv_wait_transact))
        assertEquals(View.GONE, view<View>(R.id.ll_empty).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.rv_wait_transact).visibility)

        cell(15).performClick()
        // A day with no items shows ll_empty and hides the note list.
        assertEquals(View.VISIBLE, view<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, view<View>(R.id.rv_notes).visibility)

        // A schedule at 20:00 on the grid's last day is marked as well
        val last = calendar.currentMonthCalendars.last()
        ScheduleItem().also {
            it.title = "跨年"
            it.startTime = last.timeInMillis + 20 * 3600_000L
            it.endTime = it.startTime + 3600_000L
            db { AppDatabase.getInstance().scheduleDao().insert(it) }
        }
        // The same request and result codes are used in the editor test to make the fragment
        // reload after an edit.
        fragment.onActivityResult(100, 101, null)
        waitUntil { calendar.findViewWithTag<TextView>(last).isActivated }
    }

    @Test
    fun datePickerTodayButtonAndWeekToggleMoveTheCalendar() {
        start()
        view<View>(R.id.ll_choose_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so 4 here is May; the calendar expects
        // CalendarDay(2023, 5, 17) and the header "2023.05".
        picker.updateDate(2023, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CalendarDay(2023, 5, 17), calendar.selectedCalendar)
        assertEquals("2023.05", view<TextView>(R.id.tv_home_date).text.toString())
        // The today button shows only while the selected day is not today.
        assertEquals(View.VISIBLE, view<View>(R.id.iv_home_today).visibility)

        view<View>(R.id.iv_home_today).performClick()
        // Tapping the today button moves the selection back to today and hides the button again.
        assertEquals(today, calendar.selectedCalendar)
        assertEquals(SimpleDateFormat("yyyy.MM").format(Date()), view<TextView>(R.id.tv_home_date).text.toString())
        assertEquals(View.GONE, view<View>(R.id.iv_home_today).visibility)

        // mState switches to week mode, in which exactly one calendar child stays visible.
        view<View>(R.id.mState).performClick()
        assertFalse(fragment.monthMode)
        assertEquals(1, (0 until calendar.childCount).count { calendar.getChildAt(it).visibility == View.VISIBLE })
    }

    @Test
    fun togglingDoneUpdatesTheRowAndItsSubtasksAndDeleteRemovesIt() {
        // Two subtasks stored as a JSON array let the test check that they are all marked done
        // together with the parent.
        val tasks = Gson().toJson(listOf(SubTask("a"), SubTask("b")))
        val todo = insert("跑步", today.day, today.day, todo = true, tasks = tasks)
        start()
        waitUntil { titles(R.id.rv_wait_transact) == listOf("跑步") }

        firstRow(R.id.rv_wait_transact).findViewById<View>(R.id.iv_check).performClick()
        // The check updates the database in the background, so the test waits until the adapter's
        // first item reports done.
        waitUntil { (view<RecyclerView>(R.id.rv_wait_transact).adapter as ScheduleAdapter).data.firstOrNull()?.isDone == true }
        var stored: ScheduleItem? = null
        db { stored = AppDatabase.getInstance().scheduleDao().query(todo.id) }
        assertTrue(stored!!.isDone)
        // Every stored subtask has to be done as well as the parent.
        assertTrue(Gson().fromJson(stored!!.tasks, Array<SubTask>::class.java).all { it.done })

        // A tap on tv_notes_open in this row is expected to delete the item: the empty view comes
        // back and the later query finds nothing.
        firstRow(R.id.rv_wait_transact).findViewById<View>(R.id.tv_notes_open).performClick()
        waitUntil { view<View>(R.id.ll_empty).visibility == View.VISIBLE }
        db { stored = AppDatabase.getInstance().scheduleDao().query(todo.id) }
        assertEquals(null, stored)
    }

    @Test
    fun anItemOpensTheEditorWithItsIdAndItsResultRefreshes() {
        val note = insert("散步", today.day, today.day)
        start()
        waitUntil { titles(R.id.rv_notes) == listOf("散步") }

        firstRow(R.id.rv_notes).performClick()
        // The row is started for a result, so the fragment can reload once the editor returns.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScheduleEditActivity::class.java.name, started.intent.component!!.className)
        // The editor receives the tapped row's database id under the "noteId" extra.
        assertEquals(note.id, started.intent.getIntExtra("noteId", -1))

        // The new row is not shown until the result below starts a reload, which then lists two
        // rows.
        insert("游泳", today.day, today.day)
        fragment.onActivityResult(100, 101, null)
        waitUntil { titles(R.id.rv_notes).size == 2 }
    }

    @Test
    fun aRefreshOutlivingItsViewIsDroppedAndANewViewFollowsTheUpdateEvent() {
        start()
        // Swapping the uncaught-exception handler captures any crash from main-looper work that
        // reaches a view which no longer exists.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        EventBus.getDefault().post(MessageEvent.create("update_schedule"))
        // The LiveData is grabbed before detaching, because the test waits on it after the view is
        // gone.
        val pending = fragment.viewModel.scheduleList
        // Detaching destroys the view while the refresh started by the event is still running.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        waitUntil { pending.value != null }
        // The original handler is restored before asserting, so later failures are reported as
        // normal.
        thread.uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)

        // Re-attaching makes a new view; the next event must update that view's list.
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        insert("午睡", today.day, today.day)
        EventBus.getDefault().post(MessageEvent.create("update_schedule"))
        waitUntil { titles(R.id.rv_notes) == listOf("午睡") }
    }

    @Test
    fun twoCreationsInQuickSuccessionEachArmTheirOwnReminder() {
        start()
        val items = listOf("体检", "复诊").map { title ->
            ScheduleItem().also {
                it.title = title
                // Two days ahead puts the start in the future, so a reminder can be armed.
                it.startTime = System.currentTimeMillis() + 2 * 86_400_000L
                it.endTime = it.startTime + 3600_000L
                it.remindType = 8
            }
        }
        // Back-to-back inserts; each item must end up with its own alarm flag set, not only the
        // last one.
        items.forEach { fragment.insertSchedule(it) }
        // The check reads the same objects passed to insertSchedule, so the flag has to be set on
        // them.
        waitUntil { items.all { it.isAlarmSet } }
    }

    @Test
    fun plusButtonCreatesAScheduleThatIsStoredRemindedAndListed() {
        start()
        view<View>(R.id.iv_main_new_task).tap()
        val editor = fragment.editorDialog!!
        editor.requireView().findViewById<EditText>(R.id.et_title).setText("体检")
        // Tomorrow, reminded that day at 09:00; not on the selected day yet, so only the insert arms it
        editor.tap(R.id.iv_date)
        editor.child<ScheduleTimeDialog>()!!.apply {
            // Both ends move forward by 86,400,000 ms, one day, keeping the length of the range.
            schedule!!.startTime += 86_400_000L
            schedule!!.endTime += 86_400_000L
            schedule!!.remindType = 1
            tap(R.id.tv_confirm)
        }
        editor.tap(R.id.iv_create_schedule)
        // Saving happens in the background, so the test waits for the success toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "创建成功" }
        var row: ScheduleItem? = null
        // Id 1 is the first row in the database that setUp made fresh for this test.
        db { row = AppDatabase.getInstance().scheduleDao().query(1) }
        assertEquals("体检", row!!.title)
        val alarms = shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The next scheduled alarm should fire 9 hours (32,400,000 ms) after the stored start.
        assertEquals(row!!.startTime + 9 * 3600_000L, alarms.peekNextScheduledAlarm()!!.triggerAtTime)

        // Selecting the row's day lists it, showing the insert also reached the visible list.
        fragment.showDate(Date(row!!.startTime))
        waitUntil { titles(R.id.rv_notes) == listOf("体检") }
    }
}
