/*
 * Robolectric tests that drive the wish screens as a user would: the editor WishEditActivity, the
 * list WishListActivity and the count fragment WishCountFragment. Results are checked in WishStore
 * and in the "wish_id" preference counter. The editor is fed through its static wishBean slot
 * rather than an intent extra. Most steps post work or open a dialog, so the helpers idle the main
 * looper, force RecyclerView layout so rows exist, and press buttons in the latest shown dialog.
 * stopKoin after each test clears the global Koin context before the next test.
 */
package app.wish

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WishTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every task queued on the paused main looper, so posted UI work and click results land
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The editor takes its wish from the static WishEditActivity.wishBean, so the slot must be set
     * before the activity is built; a default WishItem() opens it as a new wish.
     */
    private fun openEditor(item: WishItem): WishEditActivity {
        WishEditActivity.wishBean = item
        return Robolectric.buildActivity(WishEditActivity::class.java).setup().get()
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so this forces a 1080x1920
     * layout first. The !! fails the test when the position has no bound holder, for example when
     * it is out of range or off screen.
     */
    private fun RecyclerView.itemAt(position: Int): View {
        idle()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.childOf(position: Int, id: Int): View = itemAt(position).findViewById(id)

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The test treats the last row of rv_tag as the add-tag entry: clicking its tv_tag opens a
     * dialog where the tag is typed into et_tag and confirmed with tv_sure.
     */
    private fun addTag(activity: WishEditActivity, tag: String) {
        val rv = activity.findViewById<RecyclerView>(R.id.rv_tag)
        rv.childOf(rv.adapter!!.itemCount - 1, R.id.tv_tag).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.et_tag).setText(tag)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
    }

    /**
     * Idles after the click, because saving and finishing may be posted rather than done inside
     * performClick.
     */
    private fun click(activity: WishEditActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Hosts the fragment in a bare FragmentActivity with commitNow, so its view exists at once.
     * The controller is returned too, so a test can pause and resume the host.
     */
    private fun hostCount(): Pair<ActivityController<FragmentActivity>, WishCountFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = WishCountFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return host to fragment
    }

    @Test
    fun newWishWithTwoTagsGetsNextIdAndShowsInCountAndList() {
        // Seeds a wish with id 7 and sets the counter to 7, so the new wish is expected to take id
        // 8 (7 + 1) and the count to become 2.
        WishStore.insertWish(WishItem(id = 7, time = "2024-01-01 08:00", content = "old"))
        SpHelper.put("wish_id", 7)
        val editor = openEditor(WishItem())
        assertEquals("记录心愿", editor.findViewById<TextView>(R.id.tv_title).text.toString())
        editor.findViewById<EditText>(R.id.et_content).setText("去看极光")
        addTag(editor, "旅行")
        addTag(editor, "冬天")
        click(editor, R.id.tv_save)

        assertTrue(editor.isFinishing)
        val saved = WishStore.getWishList().single { it.id == 8 }
        assertEquals("去看极光", saved.content)
        // The expected tags are in the reverse of the order they were added, so the editor is
        // expected to put each new tag in front.
        assertEquals(listOf("冬天", "旅行"), saved.tags)
        assertFalse(saved.complete)
        // The counter advances to the id just given out, 8.
        assertEquals(8, SpHelper.getInt("wish_id"))

        val (_, fragment) = hostCount()
        // Shows the seeded wish plus the new one.
        assertEquals("2", fragment.requireView().findViewById<TextView>(R.id.tv_number).text.toString())

        val list = Robolectric.buildActivity(WishListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_wish)
        assertEquals(View.VISIBLE, rv.visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.ll_empty).visibility)
        // The new wish is expected at position 1, after the older seeded wish at 0.
        assertEquals("去看极光", (rv.childOf(1, R.id.tv_content) as TextView).text.toString())
    }

    @Test
    fun editingKeepsIdAndTimeAndChangesContentTagsAndDate() {
        WishStore.insertWish(WishItem(3, "2024-01-02 10:00", "学游泳", mutableListOf("运动")))
        val list = Robolectric.buildActivity(WishListActivity::class.java).setup().get()
        // Clicking a row starts the editor by intent. nextStartedActivity captures that intent and
        // the editor is built from it, so the wish reaches the editor however the list passes it.
        list.findViewById<RecyclerView>(R.id.rv_wish).itemAt(0).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(WishEditActivity::class.java.name, started.component!!.className)

        val editor = Robolectric.buildActivity(WishEditActivity::class.java, started).setup().get()
        assertEquals("编辑心愿", editor.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("学游泳", editor.findViewById<EditText>(R.id.et_content).text.toString())
        editor.findViewById<EditText>(R.id.et_content).setText("学会自由泳")
        // Removes the only original tag, so the tag added next becomes the sole tag.
        editor.findViewById<RecyclerView>(R.id.rv_tag).childOf(0, R.id.tv_delete).performClick()
        addTag(editor, "夏天")
        // tv_yes marks the wish complete, which reveals the completion-date row.
        click(editor, R.id.tv_yes)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.ll_complete_time).visibility)
        click(editor, R.id.tv_complete_time)
        val dialog = latestDialog()
        // DatePicker months are 0-based, so updateDate(2025, 5, 1) is June 1. The label shows
        // month + 1 without zero padding: "2025-6-1".
        dialog.findViewById<DatePicker>(R.id.date_picker).updateDate(2025, 5, 1)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("2025-6-1", editor.findViewById<TextView>(R.id.tv_complete_time).text.toString())
        click(editor, R.id.tv_save)

        val saved = WishStore.getWishList().single()
        // Editing keeps the original id and creation time, while content, tags, completion and
        // date change. The stored month is 6, not the picker's 5.
        assertEquals(3, saved.id)
        assertEquals("2024-01-02 10:00", saved.time)
        assertEquals("学会自由泳", saved.content)
        assertEquals(listOf("夏天"), saved.tags)
        assertTrue(saved.complete)
        assertEquals(listOf(2025, 6, 1), listOf(saved.mYear, saved.mMonth, saved.mDay))
    }

    private fun newWish(content: String) {
        val editor = openEditor(WishItem())
        editor.findViewById<EditText>(R.id.et_content).setText(content)
        click(editor, R.id.tv_save)
    }

    @Test
    fun editingDoesNotMoveTheIdCounterSoNewAndDeleteKeepOtherWishes() {
        newWish("A")
        newWish("B")
        click(openEditor(WishStore.getWishList().single { it.content == "A" }), R.id.tv_save)
        newWish("C")
        val ids = WishStore.getWishList().map { it.id }
        assertEquals(3, ids.toSet().size)

        val editor = openEditor(WishStore.getWishList().single { it.content == "C" })
        click(editor, R.id.tv_delete)
        // The delete button opens a confirmation dialog; its tv_sure performs the delete.
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(setOf("A", "B"), WishStore.getWishList().map { it.content }.toSet())
    }

    @Test
    fun unfinishedWishSavesZeroDate() {
        // Positional arguments: id 2, creation time, content, no tags, complete, and the date
        // 2024-5-20, which the editor shows unpadded.
        WishStore.insertWish(WishItem(2, "2024-03-03 09:00", "跑马拉松", null, true, 2024, 5, 20))
        val editor = openEditor(WishStore.getWishList().single())
        assertEquals("2024-5-20", editor.findViewById<TextView>(R.id.tv_complete_time).text.toString())
        // Choosing tv_no makes the wish unfinished, and saving then stores the date as 0, 0, 0.
        click(editor, R.id.tv_no)
        click(editor, R.id.tv_save)

        val saved = WishStore.getWishList().single()
        assertFalse(saved.complete)
        assertEquals(listOf(0, 0, 0), listOf(saved.mYear, saved.mMonth, saved.mDay))
    }

    @Test
    fun deleteRemovesTheWish() {
        WishStore.insertWish(WishItem(5, "2024-04-04 12:00", "养只猫"))
        val editor = openEditor(WishStore.getWishList().single())
        // An existing wish shows the delete button.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.tv_delete).visibility)
        click(editor, R.id.tv_delete)
        latestDialog().findViewById<View>(R.id.tv_sure).performClick()

        assertTrue(WishStore.getWishList().isEmpty())
        assertTrue(editor.isFinishing)
        val list = Robolectric.buildActivity(WishListActivity::class.java).setup().get()
        // With no wishes left, the list shows ll_empty and hides rv_wish, the reverse of the
        // non-empty case.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.rv_wish).visibility)
    }

    @Test
    fun emptyWishIsRefused() {
        val editor = openEditor(WishItem())
        // Blank content is refused with a toast; nothing is stored and the editor stays open.
        click(editor, R.id.tv_save)

        assertEquals("愿望内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
        assertTrue(WishStore.getWishList().isEmpty())
    }

    @Test
    fun editorReCreatedWithAnEmptySlotCloses() {
        // The slot is empty when the process was re-created while the editor was in the background
        WishEditActivity.wishBean = null
        // With no wish in the slot, the editor finishes at once during setup.
        assertTrue(Robolectric.buildActivity(WishEditActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun guideShowsOncePerSetFlag() {
        val (host, fragment) = hostCount()
        val container = fragment.requireView().findViewById<FrameLayout>(R.id.fl_n_a)
        val guide = container.findViewById<View>(R.id.guide_view)
        assertNotNull(guide)
        guide.performClick()
        assertNull(container.findViewById<View>(R.id.guide_view))

        // A pause and resume alone does not bring the guide back.
        host.pause().resume()
        assertNull(container.findViewById<View>(R.id.guide_view))

        // Opening the list sets the flag again.
        Robolectric.buildActivity(WishListActivity::class.java).setup()
        // After the list activity has been opened, the next resume shows the guide again, and
        // "isFirst2" reads false once it has been shown.
        host.pause().resume()
        assertNotNull(container.findViewById<View>(R.id.guide_view))
        assertFalse(SpHelper.getBoolean("isFirst2"))
    }
}
