/*
 * Robolectric tests of FeedbackActivity against a local stub server. Before any activity is built,
 * setUp starts ApiStubServer and writes its port into the app's API_BASE_URL_1 metadata, so
 * feedback is posted there. Each test types text, presses submit and checks the recorded requests,
 * the latest toast and whether the activity finished.
 */
package com.app.main.ui

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.yx.wallpaper.ztbzhz.App
import com.yx.wallpaper.ztbzhz.R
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
import org.robolectric.shadows.ShadowToast
import stub.server.ApiStubServer

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The metadata is changed through Robolectric's package manager shadow, so the app sees
        // the stub URL as if it were declared in its manifest.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("API_BASE_URL_1", "http://127.0.0.1:${ApiStubServer.start()}/")
    }

    @After
    fun tearDown() {
        ApiStubServer.stop()
        stopKoin()
    }

    private fun submit(text: String): FeedbackActivity {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_feedback).setText(text)
        activity.findViewById<Button>(R.id.btn_submit).performClick()
        return activity
    }

    @Test
    fun feedbackReachesTheServerAndSuccessIsShown() {
        // Counting relative to the size before submitting keeps the check right even if the server
        // already holds recorded requests.
        val before = ApiStubServer.received.size
        val activity = submit("壁纸很好看")
        // The request completes on another thread, so this alternates idling the main looper with
        // 20 ms sleeps, for up to 5 seconds, until the activity finishes after success.
        val end = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(before + 1, ApiStubServer.received.size)
        assertTrue(ApiStubServer.received.last().contains("壁纸很好看"))
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyEntryIsRefused() {
        val before = ApiStubServer.received.size
        // Input of only spaces counts as empty: the toast shows, no request is recorded and the
        // activity stays open.
        val activity = submit("   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertEquals(before, ApiStubServer.received.size)
        assertFalse(activity.isFinishing)
    }
}
