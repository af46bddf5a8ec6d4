/*
 * Robolectric test that hosts CityListFragment in a bare AppCompatActivity. It checks that the
 * banner container holds one child and keeps that same view across a pause and resume. It also
 * checks that each of six city tiles starts CityActivity with its key in EXTRA_KEY.
 */
package com.app.main.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yx.wallpaper.ztbzhz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CityListFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tilesOpenTheirCityAndTheBannerShowsOncePerView() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val fragment = CityListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        val container = view.findViewById<FrameLayout>(R.id.fl_container)
        assertEquals(1, container.childCount)
        val banner = container.getChildAt(0)
        // A pause and resume must neither add a second banner nor replace the first; assertSame
        // checks identity, not just the count.
        controller.pause().resume()
        assertEquals(1, container.childCount)
        assertSame(banner, container.getChildAt(0))

        val tiles = mapOf(
            R.id.im_chongqi to "chongqing", R.id.im_xian to "xian", R.id.im_shanghai to "shanghai",
            R.id.im_beijing to "beijing", R.id.im_chengdu to "chengdu", R.id.im_hangzhou to "hangzhou"
        )
        // nextStartedActivity removes the intent it returns, so each iteration sees only the
        // intent its own tile started.
        for ((id, key) in tiles) {
            view.findViewById<View>(id).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(CityActivity::class.java.name, intent.component!!.className)
            assertEquals(key, intent.getStringExtra(CityActivity.EXTRA_KEY))
            // Only the xian intent is opened fully, to check that CityActivity turns the key into
            // the shown city name.
            if (key == "xian") {
                val city = Robolectric.buildActivity(CityActivity::class.java, intent).setup().get()
                assertEquals("西安", city.findViewById<TextView>(R.id.tv_city_name).text.toString())
            }
        }
    }
}
