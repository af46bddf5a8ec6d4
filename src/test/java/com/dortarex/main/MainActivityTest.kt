/*
 * Checks the main activity's bottom tabs and its back handling. Tapping a tab shows only that
 * tab's fragment, marks the tab selected and reuses fragments already added. Pressing back once
 * shows a toast, and pressing it a second time finishes the activity.
 */
package com.dortarex.main

import android.os.Looper
import android.widget.LinearLayout
import com.app.main.ui.CityListFragment
import com.dortarex.main.waldodje.WallpaperHomeFragment
import com.yx.wallpaper.ztbzhz.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tabsShowExactlyOneFragmentAndDoubleBackFinishes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only visible fragments count; hidden tab fragments stay in the fragment manager.
        fun visible() = activity.supportFragmentManager.fragments.filter { it.isVisible }
        fun tap(id: Int) {
            activity.findViewById<LinearLayout>(id).performClick()
            // Idling runs the fragment transaction the click started before the test checks
            // anything.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(visible().single() is WallpaperHomeFragment)

        tap(R.id.ll_three)
        assertTrue(visible().single() is CityListFragment)
        assertTrue(activity.findViewById<LinearLayout>(R.id.ll_three).isSelected)
        assertFalse(activity.findViewById<LinearLayout>(R.id.ll_one).isSelected)

        tap(R.id.ll_one)
        // A second tap on the tab already shown must not add another fragment.
        tap(R.id.ll_one)
        assertTrue(visible().single() is WallpaperHomeFragment)
        // Each tab's fragment was added once, then only hidden or shown.
        assertEquals(2, activity.supportFragmentManager.fragments.count { it.id == R.id.frame_bottom })

        activity.onBackPressed()
        // The first back press only warns with a toast and leaves the activity open.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
