/*
 * Robolectric tests of SettingActivity. They cover: the push switch is kept across a restart; each
 * agreement row opens WebPageActivity with the link stored under its key in AgreementUrlStore;
 * account deletion needs two confirmations and agreement revocation needs one. Both of those clear
 * stored data and finish activities after three seconds. A "vivo" CHANNEL metadata hides the
 * deletion row. Confirmations press tv_dialog_confirm, the id ConfirmDialog uses for its confirm
 * button, on the latest shown dialog.
 */
package com.app.main.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.dortarex.main.midndne.AboutActivity
import com.yx.wallpaper.ztbzhz.App
import com.yx.wallpaper.ztbzhz.R
import common.config.util.AgreementUrlStore
import common.helper.core.SpHelper
import common.web.core.page.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup()

    private fun confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_confirm).performClick()
    }

    @Test
    fun pushSwitchIsKeptAcrossARestart() {
        val first = open()
        first.get().findViewById<CheckBox>(R.id.cb_push).performClick()
        // The first instance is fully destroyed, so the checked state in the new instance can only
        // come from stored settings.
        first.pause().stop().destroy()
        assertTrue(open().get().findViewById<CheckBox>(R.id.cb_push).isChecked)
    }

    @Test
    fun agreementRowsOpenTheWebPageOfTheStoredLink() {
        val rows = mapOf(
            R.id.rl_xy to "user_agreement", R.id.rl_ys to "privacy_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement"
        )
        // Links are stored before the activity opens; each is expected back unchanged as the
        // EXTRA_URL of the started WebPageActivity.
        rows.values.forEach { AgreementUrlStore.put(it, "https://127.0.0.1/$it.html") }
        val activity = open().get()
        for ((id, key) in rows) {
            activity.findViewById<View>(id).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebPageActivity::class.java.name, intent.component!!.className)
            assertEquals("https://127.0.0.1/$key.html", intent.getStringExtra(WebPageActivity.EXTRA_URL))
        }
    }

    @Test
    fun unregisterAfterTwoConfirmationsClearsDataAndExitsAfterThreeSeconds() {
        // A second activity is open, so the test can check that the exit finishes it too, not only
        // the settings screen.
        val other = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val activity = open().get()
        SpHelper.put("youngMode", true)
        // A file in the cache directory, used to check that deletion clears the cache.
        val cached = File(activity.cacheDir, "img.tmp").apply { writeText("x") }

        activity.findViewById<View>(R.id.rl_delete).performClick()
        val agreement = ShadowDialog.getLatestDialog()
        confirmLatestDialog()
        // The first confirmation must open a second, different dialog instead of deleting at once.
        assertTrue(ShadowDialog.getLatestDialog() !== agreement)
        confirmLatestDialog()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())

        // After 2900 ms the activity is still open. The next 100 ms reaches 3000 ms, when both
        // activities finish, "youngMode" reads false and the cache file is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing && other.isFinishing)
        assertFalse(SpHelper.getBoolean("youngMode"))
        assertFalse(cached.exists())
    }

    @Test
    fun revokeAfterOneConfirmationClearsDataAndExits() {
        val activity = open().get()
        AgreementUrlStore.put("user_agreement", "https://127.0.0.1/u.html")
        activity.findViewById<View>(R.id.rl_delete_user).performClick()
        confirmLatestDialog()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // Revocation also removes the stored user agreement link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing)
        assertNull(AgreementUrlStore.get("user_agreement"))
    }

    @Test
    fun vivoChannelHidesTheUnregisterRow() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Replaces all app metadata with a Bundle holding only CHANNEL = vivo.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData = Bundle().apply { putString("CHANNEL", "vivo") }
        val activity = open().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_delete).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_delete_user).visibility)
    }
}
