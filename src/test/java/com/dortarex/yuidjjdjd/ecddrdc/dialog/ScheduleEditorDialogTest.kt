/*
 * Tests the schedule editor dialog and defines the click, list and child-dialog helpers that other
 * test files import. Each test opens the editor in a fresh activity and captures what its save
 * listener receives. The editor opens child dialogs by class-name tag; the tests fill them in and
 * confirm, then check the saved item. The failure paths covered are an empty title, an end before
 * its start, the eleventh subtask, and closing with unsaved edits.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import appdata.local.entity.ScheduleItem
import com.app.schedule.edit.PhotoSelectActivity
import com.base.data.schedule.model.SubTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yx.wallpaper.ztbzhz.R
import core.common.base.ui.ProjectColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/** Runs a click, then lets the main looper (and the 500 ms click guard) move on. */
fun View.tap() {
    performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}

/**
 * Finds the view with that id in the dialog's own view and taps it, idling afterwards.
 */
fun DialogFragment.tap(id: Int) = requireView().findViewById<View>(id).tap()

/** Lays the list out and taps view [id] of the item at [position] (the item itself without an id). */
fun RecyclerView.tapItem(position: Int, id: Int? = null) {
    // Width is exactly 1080 and height at most 4000, then the list is laid out at its measured
    // height, so the holder at [position] exists unless it falls below that height, in which case
    // the !! throws.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    val item = findViewHolderForAdapterPosition(position)!!.itemView
    (if (id == null) item else item.findViewById<View>(id)).tap()
}

/**
 * The default tag is the class's simple name, so it finds child dialogs shown under that tag; it
 * returns null when none is added.
 */
inline fun <reified T : DialogFragment> Fragment.child(tag: String = T::class.java.simpleName): T? =
    childFragmentManager.findFragmentByTag(tag) as T?

@RunWith(RobolectricTestRunner::class)
class ScheduleEditorDialogTest {
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    private lateinit var activity: AppCompatActivity
    private lateinit var editor: ScheduleEditorDialog
    // Set by the editor's save listener in open(); it stays null when a save is refused or the
    // editor is closed.
    private var saved: ScheduleItem? = null
    // Formats to day precision, so starts and ends are compared without their times.
    private val day = SimpleDateFormat("yyyy-MM-dd")

    @After
    fun tearDown() {
        controller.destroy()
        stopKoin()
    }

    private fun open() {
        activity = controller.setup().get()
        editor = ScheduleEditorDialog(activity, null) { saved = it }
        editor.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> v(id: Int): T = editor.requireView().findViewById(id)

    private fun addSubtask(text: String) {
        v<EditText>(R.id.et_subtask).setText(text)
        v<View>(R.id.subtaskAdd).tap()
    }

    /** Moves the start (1) or end (2) of the range by [days] from today and confirms. */
    private fun pickDay(side: Int, days: Int) {
        v<View>(R.id.iv_date).tap()
        val picker = editor.child<ScheduleTimeDialog>()!!
        picker.tap(if (side == 1) R.id.tv_start_time else R.id.tv_end_time)
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so the values pass
        // straight through.
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
        picker.requireView().findViewById<DatePicker>(R.id.date_picker)
            .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        picker.tap(R.id.tv_confirm)
    }

    @Test
    fun scheduleMadeInTheDialogReachesTheListener() {
        open()
        // The space in the title is expected to be dropped on save, which gives "买菜".
        v<EditText>(R.id.et_title).setText("买 菜")
        pickDay(2, 2)
        // A valid confirm dismisses the time dialog.
        assertNull(editor.child<ScheduleTimeDialog>())

        v<View>(R.id.iv_priority).tap()
        val priority = editor.child<PriorityDialog>()!!
        // The fourth radio button is expected to save as priority 3.
        priority.requireView().findViewById<RadioButton>(R.id.rb_priority_four).isChecked = true
        priority.tap(R.id.tv_confirm)

        v<View>(R.id.iv_tag).tap()
        val tags = editor.child<ProjectPickerDialog>()!!
        // Picking the radio in row 1 selects the first built-in project after the leading entry,
        // saved as tagName with tagColor 1.
        tags.requireView().findViewById<RecyclerView>(R.id.ry_project).tapItem(1, R.id.rb_ra)
        tags.tap(R.id.tv_confirm)
        assertEquals(View.VISIBLE, v<View>(R.id.ry_tag).visibility)

        // iv_more shows the extra options, including the remark row.
        v<View>(R.id.iv_more).tap()
        v<View>(R.id.ly_remark).tap()
        val remark = editor.child<RemarkDialog>()!!
        remark.requireView().findViewById<EditText>(R.id.et_remark).setText("带袋子")
        remark.tap(R.id.tv_confirm)
        assertEquals("带袋子", v<TextView>(R.id.tv_remark).text.toString())

        v<View>(R.id.ly_month_bg).tap()
        val colors = editor.child<ProjectEditDialog>()!!
        // The color in row 4 is expected to be saved as colorNames[5].
        colors.requireView().findViewById<RecyclerView>(R.id.ry_project_bg).tapItem(4)
        colors.tap(R.id.tv_confirm)

        addSubtask("清单")
        addSubtask("付款")
        assertEquals("2", v<TextView>(R.id.tv_child_task_number).text.toString())

        v<View>(R.id.iv_pic).tap()
        // Tapping the first image cell opens the photo picker for a result, with 0 in the
        // "isSelectorqNumber" extra.
        v<RecyclerView>(R.id.rv_img).tapItem(0, R.id.iv_img)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PhotoSelectActivity::class.java.name, request.intent.component!!.className)
        assertEquals(0, request.intent.getIntExtra("isSelectorqNumber", -1))
        // Returning result 101 with one path fills the image list; the idle lets the result be
        // handled.
        shadowOf(activity).receiveResult(request.intent, 101,
            Intent().putStringArrayListExtra("photos", arrayListOf("/sdcard/p1.jpg")))
        shadowOf(Looper.getMainLooper()).idle()

        v<View>(R.id.iv_is_postpone).tap()
        v<View>(R.id.iv_create_schedule).tap()

        val item = saved!!
        assertEquals("买菜", item.title)
        val today = Calendar.getInstance()
        assertEquals(day.format(today.time), day.format(item.startTime))
        today.add(Calendar.DAY_OF_MONTH, 2)
        assertEquals(day.format(today.time), day.format(item.endTime))
        assertEquals(3, item.priority)
        assertEquals("工作", item.tagName)
        assertEquals(1, item.tagColor)
        assertEquals("带袋子", item.remark)
        assertEquals(ProjectColors.colorNames[5], item.color)
        val tasks: List<SubTask> = Gson().fromJson(item.tasks, object : TypeToken<List<SubTask>>() {}.type)
        assertEquals(listOf("清单", "付款"), tasks.map { it.content })
        // The stored photo JSON keeps the chosen path followed by the "add" entry.
        assertEquals("[\"/sdcard/p1.jpg\",\"add\"]", item.photos)
        assertTrue(item.isPostpone)
        // A successful save also dismisses the editor.
        assertFalse(editor.isAdded)
    }

    @Test
    fun emptyTitleEndBeforeStartAndEleventhSubtaskAreRefused() {
        open()
        // With an empty title, saving only shows a toast and the listener is not called.
        v<View>(R.id.iv_create_schedule).tap()
        assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast())
        assertNull(saved)

        // Moving the start three days ahead is expected to put it after the end, so the confirm is
        // refused and the time dialog stays open.
        pickDay(1, 3)
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.child<ScheduleTimeDialog>()!!.isAdded)

        // Ten subtasks are accepted; the eleventh is refused with a toast and the count stays at
        // 10.
        repeat(10) { addSubtask("子任务$it") }
        addSubtask("第十一条")
        assertEquals("子任务最多可创建10条", ShadowToast.getTextOfLatestToast())
        assertEquals("10", v<TextView>(R.id.tv_child_task_number).text.toString())
    }

    @Test
    fun closingWithEditsAsksFirst() {
        open()
        v<EditText>(R.id.et_title).setText("草稿")
        // With an edited title, closing asks for confirmation instead of dismissing at once.
        v<View>(R.id.iv_close).tap()
        assertTrue(editor.isAdded)
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("当前编辑的内容还未保存，退出后将清空内容，是否退出？",
            ask.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        // Confirming closes the editor without calling the save listener.
        ask.findViewById<View>(R.id.tv_dialog_confirm).tap()
        assertFalse(editor.isAdded)
        assertNull(saved)
    }
}
