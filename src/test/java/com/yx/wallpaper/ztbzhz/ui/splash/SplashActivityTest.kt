/*
 * Tests SplashActivity's agreement flow and link storage under Robolectric. Each test edits the
 * application meta-data (CHANNEL, and API_BASE_URL_1 for network cases) before launching. A first
 * run shows an AlertDialog: agreeing saves the flag and opens MainActivity after 3 s, and
 * rejecting finishes the activity. The baidu channel stores fixed links, while other channels
 * fetch them from /protocol/list, using either ApiStubServer or a local HttpServer.
 */
package com.yx.wallpaper.ztbzhz.ui.splash

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.dortarex.main.MainActivity
import com.sun.net.httpserver.HttpServer
import com.yx.wallpaper.ztbzhz.App
import common.config.util.AgreementUrlStore
import common.prefs.util.AgreementStore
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
import stub.server.ApiStubServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * The AgreementUrlStore keys, in the order the server-link test compares them.
     */
    private val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")

    private fun setMeta(key: String, value: String) {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Writes into the package info held by Robolectric's package manager, so the activity
        // reads the value when it looks up its meta-data.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString(key, value)
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Checks the 3 s delay from both sides: nothing has started at 2.9 s, and MainActivity has
     * started with the splash finishing at 3.0 s.
     */
    private fun mainStartedAfterThreeSeconds(activity: SplashActivity): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(2900))
        if (shadowOf(activity).peekNextStartedActivity() != null) return false
        looper.idleFor(Duration.ofMillis(100))
        return shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name &&
            activity.isFinishing
    }

    @After
    fun tearDown() {
        ApiStubServer.stop()
        stopKoin()
    }

    @Test
    fun agreeSavesTheFlagAndOpensMainAfterThreeSeconds() {
        setMeta("CHANNEL", "baidu")
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // While the dialog is up, back is consumed (true) and does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(activity.isFinishing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AgreementStore.isAgreed())
        assertTrue(mainStartedAfterThreeSeconds(activity))
    }

    @Test
    fun rejectFinishesWithoutMain() {
        setMeta("CHANNEL", "baidu")
        val activity = launch()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertFalse(AgreementStore.isAgreed())
        // Five more seconds of looper time, so that a delayed start would show up as a started
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun laterRunSkipsTheDialog() {
        setMeta("CHANNEL", "baidu")
        AgreementStore.setAgreed(true)
        val activity = launch()
        // Once the flag is saved, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(mainStartedAfterThreeSeconds(activity))
    }

    @Test
    fun baiduStoresTheFixedLinks() {
        setMeta("CHANNEL", "baidu")
        launch()
        for (key in keys) {
            // No server is started, so the baidu links come from no request.
            assertTrue(AgreementUrlStore.get(key)!!.startsWith("https://h5.protocols.example/protocol-config/ztbzhz/"))
        }
    }

    @Test
    fun otherChannelsStoreTypes1278FromTheServer() {
        setMeta("CHANNEL", "official")
        // ApiStubServer.start returns the port it listens on.
        setMeta("API_BASE_URL_1", "http://127.0.0.1:${ApiStubServer.start()}/")
        launch()
        val end = System.currentTimeMillis() + 15000
        // Polls real time for up to 15 s because the request completes off the main looper; the
        // last key is used as the signal that storing is done.
        while (AgreementUrlStore.get("detailed_list_agreement") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        // agreements.json also lists a type 3 link, which goes under no key.
        val base = "https://h5.protocols.example/protocol-config/ztbzhz/"
        // Key to page: privacy, user, sdk-list and personal-info-list, in keys order.
        assertEquals(listOf("privacy", "user", "sdk-list", "personal-info-list").map { "$base$it.html" },
            keys.map { AgreementUrlStore.get(it) })
    }

    @Test
    fun anErrorAnswerStoresNothing() {
        val answered = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/protocol/list") { exchange ->
            val body = """{"code":500,"data":[{"protocolType":1,"protocolUrl":"https://x.example/p.html"}]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
            // Counted down after the body is written, so the latch only proves the answer was
            // sent.
            answered.countDown()
        }
        server.start()
        try {
            setMeta("CHANNEL", "official")
            setMeta("API_BASE_URL_1", "http://127.0.0.1:${server.address.port}/")
            launch()
            assertTrue(answered.await(5, TimeUnit.SECONDS))
            // Gives the app time to handle the answer before checking that nothing was stored.
            Thread.sleep(500)
            assertNull(AgreementUrlStore.get("privacy_agreement"))
        } finally {
            server.stop(0)
        }
    }
}
