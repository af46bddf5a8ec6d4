/*
 * Covers three profile-area screens. The about screen shows the package version name with a "V"
 * prefix. The young-mode screen changes its stored flag and button text only when its dialog is
 * confirmed. The contact screen copies a number to the clipboard.
 */
package com.dortarex.main.midndne

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aboutShowsVAndTheVersionName() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The version name comes from the package manager, so the assertion follows whatever the
        // build declares.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertTrue(version.isNotEmpty())
        assertEquals("V$version", activity.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun youngModeFlipsOnlyOnConfirm() {
        val activity = Robolectric.buildActivity(YoungModeActivity::class.java).setup().get()
        val button = activity.findViewById<TextView>(R.id.tv_btn)
        button.performClick()
        // Cancelling leaves the stored flag false and the button text unchanged.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_cancel).performClick()
        assertFalse(SpHelper.getBoolean("youngMode"))
        assertEquals("开启", button.text.toString())

        // Waits out the repeat-click interval so the second button click is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        button.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_confirm).performClick()
        // Confirming stores true in SpHelper and changes the button text.
        assertTrue(SpHelper.getBoolean("youngMode"))
        assertEquals("关闭", button.text.toString())
    }

    @Test
    fun contactCopiesTheNumber() {
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.qqfz).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clip item must carry the copied number as text.
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
