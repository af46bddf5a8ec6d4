/*
 * Checks the wallpaper home fragment, the list screen and the detail screen. The home tiles open
 * the list with a category name extra, the gear opens settings, and the record-number text opens a
 * web page with a fixed URL. The list builds ten items for a known category and passes the tapped
 * item to the detail screen. The list is empty when no category extra is given.
 */
package com.dortarex.main.waldodje

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.main.ui.SettingActivity
import com.yx.wallpaper.ztbzhz.R
import common.web.core.page.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun homeTilesGearAndIcpOpenTheirScreens() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val fragment = WallpaperHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // the home animation plays once for the new view, not again on a later resume
        val animated = view.findViewById<ViewGroup>(R.id.fy_home).getChildAt(0)
        // Before the looper runs, the animated child still has alpha 0.
        assertEquals(0f, animated.alpha)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The pause/resume after the animation finished must not reset alpha to 0.
        controller.pause().resume()
        assertEquals(1f, animated.alpha)
        // Each tile id maps to the "wallpaper_type" extra its click must send.
        val tiles = mapOf(
            R.id.iv_ryxc to "日月星辰", R.id.iv_hhsj to "花花世界", R.id.iv_jhcx to "几何抽象",
            R.id.iv_bjjw to "摆件静物", R.id.iv_nsns to "男神女神", R.id.iv_ktdm to "卡通动漫"
        )
        for ((id, type) in tiles) {
            view.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent from the queue, so each loop pass reads only
            // the intent from its own click.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WallpaperListActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getStringExtra("wallpaper_type"))
        }
        view.findViewById<View>(R.id.iv_wallpaper_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        view.findViewById<View>(R.id.tv_home_bah).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, web.component!!.className)
        // The web page is built from the intent that was actually started, so its extras decide
        // the URL it loads.
        val page = Robolectric.buildActivity(WebPageActivity::class.java, web).setup().get()
        assertEquals(
            "https://beian.miit.gov.cn/#/Integrated/recordQuery",
            shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        )
    }

    @Test
    fun listHoldsTenItemsOfItsTypeAndTapOpensTheDetail() {
        val intent = Intent(Intent.ACTION_VIEW).putExtra("wallpaper_type", "几何抽象")
        val activity = Robolectric.buildActivity(WallpaperListActivity::class.java, intent).setup().get()
        val items = activity.adapter!!.data
        // The expected list is ten URLs numbered 1 to 10 for this category, in that order.
        assertEquals((1..10).map { "https://icon.cdn.example/wallpaper-20250401/GeometricAbstraction/$it.jpg" }, items.map { it.url })
        // Every item of this category carries category 2.
        assertTrue(items.all { it.category == 2 })

        val rv = activity.findViewById<RecyclerView>(R.id.rv_wallpaper_list)
        // An exact 4000 px height gives enough room that position 3 has a view holder to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, started).setup().get()
        // The detail screen receives the same item, compared by equality, as position 3 in the
        // list.
        assertEquals(items[3], detail.item)
    }

    @Test
    fun unknownTypeGivesAnEmptyList() {
        // With no "wallpaper_type" extra, the list is empty.
        val activity = Robolectric.buildActivity(WallpaperListActivity::class.java).setup().get()
        assertTrue(activity.adapter!!.data.isEmpty())
    }
}
