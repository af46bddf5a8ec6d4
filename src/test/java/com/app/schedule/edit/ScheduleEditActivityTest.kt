/*
 * Robolectric tests of ScheduleEditActivity against the app's real AppDatabase. Each test inserts
 * a ScheduleItem with fields set to non-default values, then opens the editor with its id in the
 * "noteId" extra and waits for the asynchronous load. Tests then read views, drive the picker
 * dialogs, and check the stored row, result code 101 and the next scheduled alarm. Database calls
 * run on a separate thread joined at once, so they stay off the main thread.
 */
package com.app.schedule.edit

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appdata.local.entity.ScheduleItem
import com.app.schedule.edit.adapter.ImageAdapter
import com.base.data.schedule.model.SubTask
import com.data.database.AppDatabase
import com.dortarex.yuidjjdjd.ecddrdc.dialog.PriorityDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectEditDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectPickerDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.RepeatDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleTimeDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.RemindTimeDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yx.wallpaper.ztbzhz.App
import com.yx.wallpaper.ztbzhz.R
import core.common.base.ui.ProjectColors
import lib.data.common.project.model.ProjectItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ScheduleEditActivityTest {

    private lateinit var controller: ActivityController<ScheduleEditActivity>
    private lateinit var activity: ScheduleEditActivity

    // Ten days ahead, 10:00 to 11:30
    private val start = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 10)
        set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    /**
     * 90 × 60,000 ms = 5,400,000 ms after the start.
     */
    private val end = start + 90 * 60_000L

    @Before
    fun setUp() {
        // Sets AppDatabase's private static instance to null by reflection, so getInstance builds
        // a new database in this test rather than reusing one from an earlier test.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        controller.destroy()
        stopKoin()
    }

    /**
     * Runs block on a new thread and waits for it. Because the cast is unchecked, a null from
     * block, such as a missing row, comes back as null.
     */
    private fun <T> db(block: () -> T): T {
        var result: T? = null
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun stored(id: Int) = db { AppDatabase.getInstance().scheduleDao().query(id) }

    /**
     * The tasks column holds a JSON list of SubTask.
     */
    private fun tasksOf(item: ScheduleItem?): List<SubTask> =
        Gson().fromJson(item!!.tasks, object : TypeToken<List<SubTask>>() {}.type)

    /**
     * Photos default to one path plus the "add" entry. The id returned by insert is written back
     * to the item, so open() and stored() can use it.
     */
    private fun insert(todo: Boolean = false, photos: String? = Gson().toJson(listOf("/sdcard/a.jpg", "add"))): ScheduleItem = ScheduleItem().also {
        it.title = "周会"
        it.startTime = start
        it.endTime = end
        it.isAllDay = false
        it.isTodo = todo
        // tagColor 1 and tagIcon 18 are expected back as the drawable levels of the project colour
        // and label.
        it.tagName = "工作"; it.tagColor = 1; it.tagIcon = 18
        it.priority = 1
        // The colour at index 5 is expected back as level 5 of iv_month_bg.
        it.color = ProjectColors.colorNames[5]
        // remindType 2 with 08 and 30 is expected to read as one day ahead at 08:30.
        it.remindType = 2; it.remindHour = "08"; it.remindMinute = "30"
        it.repeatType = 0
        it.isPostpone = true
        // One of two subtasks is done, so the counter reads "1/2".
        it.tasks = Gson().toJson(listOf(SubTask("议程", true), SubTask("纪要")))
        it.remark = "带电脑"
        it.photos = photos
        it.id = db { AppDatabase.getInstance().scheduleDao().insert(it).toInt() }
    }

    /**
     * Loading and saving finish on other threads, so this idles the main looper and sleeps in 20
     * ms steps for up to 15 s, throwing if the condition never holds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private fun open(id: Int) {
        val intent = Intent(App.instance, ScheduleEditActivity::class.java).putExtra("noteId", id)
        controller = Robolectric.buildActivity(ScheduleEditActivity::class.java, intent)
        activity = controller.setup().get()
        // scheduleItem stays null until the stored row has been loaded.
        waitUntil { activity.scheduleItem != null }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun level(id: Int) = view<ImageView>(id).drawable.level
    private fun click(id: Int) = view<View>(id).performClick()
    /**
     * The pickers are dialog fragments added to the activity; single() fails if none of type T, or
     * more than one, is open.
     */
    private inline fun <reified T> dialog(): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * An unspecified height lays out every row, so child index i matches adapter position i, as
     * nothing is scrolled.
     */
    private fun taskRow(i: Int): View {
        val list = view<RecyclerView>(R.id.rv_task)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.getChildAt(i)
    }

    private fun save() {
        click(R.id.tv_right)
        waitUntil { activity.isFinishing }
        // Saving finishes the editor with result code 101.
        assertEquals(101, shadowOf(activity).resultCode)
    }

    @Test
    fun storedScheduleLoadsIntoEveryField() {
        val item = insert()
        open(item.id)
        val day = SimpleDateFormat("yyyy-MM-dd HH:mm")
        assertEquals("编辑日程", text(R.id.tv_title))
        assertEquals("周会", text(R.id.tv_note_title))
        assertEquals("工作", text(R.id.tv_project_name))
        assertEquals(1, level(R.id.iv_project_color))
        assertEquals(18, level(R.id.iv_project_label))
        // Priority 1 is expected to show the selector_p_zero drawable.
        assertEquals(R.drawable.selector_p_zero, shadowOf(view<ImageView>(R.id.iv_priority).drawable).createdFromResId)
        assertEquals(5, level(R.id.iv_month_bg))
        assertEquals(day.format(start), text(R.id.tv_start_time))
        assertEquals(day.format(end), text(R.id.tv_end_time))
        assertEquals("提前1天(08:30)", text(R.id.tv_selector_remind_date))
        // repeatType 0 shows "无".
        assertEquals("无", text(R.id.tv_repeat_date))
        assertTrue(view<ImageView>(R.id.iv_is_postpone).isSelected)
        assertEquals("1/2", text(R.id.tv_child_task_number))
        assertEquals(2, view<RecyclerView>(R.id.rv_task).adapter!!.itemCount)
        assertEquals("带电脑", text(R.id.et_remark))
        assertEquals(listOf("/sdcard/a.jpg", "add"), (view<RecyclerView>(R.id.ry_img).adapter as ImageAdapter).data)
        assertEquals(View.VISIBLE, view<View>(R.id.ly_note).visibility)
        assertEquals(View.GONE, view<View>(R.id.ly_wait).visibility)
    }

    @Test
    fun editsAreSavedWithResult101AndTheReminderFollowsTheNewTime() {
        val item = insert()
        open(item.id)

        click(R.id.ly_project)
        // Sets the picker's choice directly; the editor is expected to take it when the dialog is
        // dismissed. The arguments are name, colour index 2 and icon index 6, and they are stored
        // as tagName, tagColor and tagIcon.
        dialog<ProjectPickerDialog>().apply { selectedItem = ProjectItem("生活", 2, 6) }.dismiss()
        assertEquals("生活", text(R.id.tv_project_name))

        click(R.id.ly_priority)
        dialog<PriorityDialog>().requireView().apply {
            // The fourth option is expected to store priority 3.
            findViewById<RadioButton>(R.id.rb_priority_four).performClick()
            findViewById<View>(R.id.tv_confirm).performClick()
        }

        click(R.id.ly_month)
        dialog<ProjectEditDialog>().let {
            // Clicking position 6 of the colour list gives colour index 7: level 7 and
            // colorNames[7] when saved.
            ProjectEditDialog.onColorItemClick(it, it.colorAdapter, it.requireView(), 6)
            ProjectEditDialog.onConfirmClick(it, null)
        }
        assertEquals(7, level(R.id.iv_month_bg))

        // The start moves a day later; the all-day flag stays, so the reminder is kept
        click(R.id.ly_start_time)
        dialog<ScheduleTimeDialog>().let {
            // 86,400,000 ms is one day, so start and end both move a day later.
            it.schedule!!.startTime = start + 86_400_000L
            it.schedule!!.endTime = end + 86_400_000L
            it.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        }

        click(R.id.ly_selector_remind_date)
        dialog<RemindTimeDialog>().requireView().apply {
            // The third option is expected to store remindType 9 and show "提前5分钟", five minutes
            // before the start.
            findViewById<RadioButton>(R.id.rb_time_three).performClick()
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        assertEquals("提前5分钟", text(R.id.tv_selector_remind_date))

        click(R.id.ly_repeat_date)
        dialog<RepeatDialog>().requireView().apply {
            // The second option is expected to store repeatType 1 with repeatRule "每天".
            findViewById<RadioButton>(R.id.rb_repeat_two).performClick()
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        assertEquals("每天", text(R.id.tv_repeat_date))

        click(R.id.iv_is_postpone)
        assertFalse(view<ImageView>(R.id.iv_is_postpone).isSelected)

        // Subtasks: check the second, delete the first, add one
        taskRow(1).findViewById<View>(R.id.check_work_task).performClick()
        assertEquals("2/2", text(R.id.tv_child_task_number))
        taskRow(0).findViewById<View>(R.id.iv_work_task_delete).performClick()
        assertEquals("1/1", text(R.id.tv_child_task_number))
        view<EditText>(R.id.et_subtask).setText(" 订会议室 ")
        click(R.id.iv_add_task)
        assertEquals("1/2", text(R.id.tv_child_task_number))

        // Saved as "周会", so inner spaces are removed as well, not just the ends.
        view<EditText>(R.id.tv_note_title).setText(" 周 会 ")
        save()

        val saved = stored(item.id)!!
        assertEquals("周会", saved.title)
        assertEquals(listOf("生活", 2, 6), listOf(saved.tagName, saved.tagColor, saved.tagIcon))
        assertEquals(3, saved.priority)
        assertEquals(ProjectColors.colorNames[7], saved.color)
        assertEquals(start + 86_400_000L, saved.startTime)
        assertEquals(end + 86_400_000L, saved.endTime)
        assertEquals(9, saved.remindType)
        assertEquals(listOf(1, "每天"), listOf(saved.repeatType, saved.repeatRule))
        assertFalse(saved.isPostpone)
        assertEquals(listOf("纪要" to true, "订会议室" to false), tasksOf(saved).map { it.content to it.done })

        val alarm = shadowOf(App.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()
        // The alarm is expected at the moved start minus five minutes: start + 86,400,000 -
        // 300,000 ms.
        assertEquals(start + 86_400_000L - 5 * 60_000L, alarm!!.triggerAtMs)
    }

    @Test
    fun completingForcesItsSubtasksDone() {
        val item = insert(todo = true)
        open(item.id)
        assertEquals("编辑待办", text(R.id.tv_title))
        click(R.id.iv_complate)
        save()
        val saved = stored(item.id)!!
        assertTrue(saved.isDone)
        assertEquals(listOf(true, true), tasksOf(saved).map { it.done })
    }

    @Test
    fun aScheduleWithoutPhotosShowsTheAddTile() {
        open(insert(photos = null).id)
        // With no stored photos the image list holds only the "add" tile.
        assertEquals(listOf("add"), (view<RecyclerView>(R.id.ry_img).adapter as ImageAdapter).data)
    }

    @Test
    fun anEmptyTitleIsRefused() {
        val item = insert()
        open(item.id)
        view<EditText>(R.id.tv_note_title).setText("   ")
        // A title of only spaces is refused with a toast; the editor stays open and the stored
        // title is unchanged.
        click(R.id.tv_right)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("日程内容不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals("周会", stored(item.id)!!.title)
    }

    @Test
    fun deleteRemovesIt() {
        val item = insert()
        open(item.id)
        // Delete needs no confirmation here: the editor finishes with 101 and the row can no
        // longer be queried.
        click(R.id.tv_delete_note)
        waitUntil { activity.isFinishing }
        assertEquals(101, shadowOf(activity).resultCode)
        assertNull(stored(item.id))
    }
}
