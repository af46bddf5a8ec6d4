/*
 * Robolectric tests of PhotoSelectActivity reading images from FakeMediaProvider, which is
 * registered under MediaStore.AUTHORITY so the activity's media query reaches it. The fake returns
 * one DATA row per path and keeps the last cursor, so a test can check that the cursor was closed;
 * it returns no cursor when paths is null. The main test offers five paths with 4 photos already
 * picked, then checks what is listed, the selection cap, the toast and the returned result.
 */
package com.app.schedule.edit

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dortarex.yuidjjdjd.ecddrdc.dialog.tap
import com.dortarex.yuidjjdjd.ecddrdc.dialog.tapItem
import com.yx.wallpaper.ztbzhz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The device's media store: one image row per path, or no cursor at all when paths is null. */
class FakeMediaProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Projection, selection and sort order are ignored; every query gets the same rows from paths.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = paths?.let { rows ->
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it)) } }
            .also { last = it }
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * Static, so a test sets paths before the provider and activity are built; the default
         * empty list yields an empty cursor, not null.
         */
        var paths: List<String>? = listOf()
        var last: MatrixCursor? = null
    }
}

@RunWith(RobolectricTestRunner::class)
class PhotoSelectActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun picksAtMostSixMinusAlreadyPickedAndReturnsThePaths() {
        val files = listOf("a.jpg", "b.png", "c.jpeg", "notes.txt").map { folder.newFile(it).path }
        // Four real files plus a path that does not exist; only the three image files are expected
        // in the list, so the .txt file and the missing file are left out.
        FakeMediaProvider.paths = files + (folder.root.path + "/gone.jpg")
        Robolectric.buildContentProvider(FakeMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val intent = Intent(ApplicationProvider.getApplicationContext(), PhotoSelectActivity::class.java)
            .putExtra("isSelectorqNumber", 4)
        val activity = Robolectric.buildActivity(PhotoSelectActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rv_photo_album)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(FakeMediaProvider.last!!.isClosed)
        list.tapItem(0, R.id.iv_select)
        list.tapItem(2, R.id.iv_select)
        // A third tap exceeds the cap of 2: it shows the cap toast and the count stays at 2.
        list.tapItem(1, R.id.iv_select)
        assertEquals("最多支持选择2张", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择图片2张", activity.findViewById<TextView>(R.id.tv_selector_number).text.toString())

        activity.findViewById<TextView>(R.id.tv_next_step).tap()
        // Result code 101 carries the chosen paths in tap order, files[0] then files[2].
        assertEquals(101, shadowOf(activity).resultCode)
        assertEquals(arrayListOf(files[0], files[2]), shadowOf(activity).resultIntent.getStringArrayListExtra("photos"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noCursorListsNoPhotos() {
        // A null cursor must give an empty list rather than a crash.
        FakeMediaProvider.paths = null
        Robolectric.buildContentProvider(FakeMediaProvider::class.java).create(MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(PhotoSelectActivity::class.java).setup().get()
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_photo_album).adapter!!.itemCount)
    }
}
