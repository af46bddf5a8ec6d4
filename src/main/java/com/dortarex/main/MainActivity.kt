/*
 * Hosts a four-tab bottom navigation in which each tab is a LinearLayout whose click swaps the
 * fragment shown in the frame_bottom container. Each tab's fragment is created on its first
 * selection and added once, and after that it is only hidden or shown, so the four fields and the
 * fragment manager hold the same instances. The isSelected flag on the tab layouts records which
 * tab is active. Every switch hides all fragments, resets all tab visuals, then shows one fragment
 * and highlights its tab within a single transaction. The back key must be pressed twice within
 * two seconds to finish the activity.
 */
package com.dortarex.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.wish.WishCountFragment
import com.app.schedule.edit.ScheduleHomeFragment
import com.gyf.immersionbar.ImmersionBar
import com.app.main.base.BaseActivity
import com.app.main.ui.CityListFragment
import com.dortarex.main.waldodje.WallpaperHomeFragment
import com.umeng.analytics.MobclickAgent
import com.yx.wallpaper.ztbzhz.R

class MainActivity : BaseActivity() {

    /**
     * Each tab fragment stays null until its tab is first shown; hideAllFragments and the click
     * handlers treat null as not yet added to the fragment manager.
     */
    var homeFragment: WallpaperHomeFragment? = null
    var secondTabFragment: ScheduleHomeFragment? = null
    var thirdTabFragment:CityListFragment?=null
    var fourthTabFragment: WishCountFragment? = null
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    var lastBackPressTime: Long = 0
    val handler = Handler()
    override fun initView(savedInstanceState: Bundle?) {
        // homeFragment must be non-null before initDefaultTab runs, because that method adds it
        // with a non-null assertion.
        if (homeFragment == null) {
            homeFragment = WallpaperHomeFragment()
        }
        initDefaultTab()

        // Each handler returns at once if its tab is already selected, so repeated taps on the
        // active tab do nothing.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            handleTabOneClick(it)
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { it ->
            handleTabTwoClick(it)
        }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { it ->
            handleTabThreeClick(it)
        }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener { it ->
           handleTabFourClick(it)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initData() {}

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // For example, a press at 10000 ms shows the toast and records 10000. A press at 11500
        // gives a gap of 1500, which is not over 2000, so the activity finishes. A press at 12500
        // instead gives 2500 and shows the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            // 提示用户再按一次退出
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // 真正退出应用
            finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every callback and message still queued on handler, so none of them
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Switches to the wallpaper tab: hides every created fragment, resets all tabs, adds
     * homeFragment if it was never created or shows it otherwise, and highlights tab one. All
     * fragment changes go through one transaction that is committed at the end.
     */
    private fun handleTabOneClick(it: android.view.View) {
        if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
            return
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideAllFragments(beginTransaction)
        resetTabs()
        // Only this tab reports an analytics event.
        MobclickAgent.onEvent(this, "home")
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // initView creates homeFragment before initDefaultTab, so this branch normally shows the
        // existing instance.
        if (homeFragment == null) {
            homeFragment = WallpaperHomeFragment()
            beginTransaction.add(R.id.frame_bottom, homeFragment!!)
        } else {
            beginTransaction.show(homeFragment!!)
        }

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_icon_nav_one_selected)
        findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
        beginTransaction.commit()
    }

    /**
     * Follows the same sequence as handleTabOneClick for the schedule fragment, without the
     * analytics event.
     */
    private fun handleTabTwoClick(it: android.view.View) {
        if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
            return
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideAllFragments(beginTransaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (secondTabFragment == null) {
            secondTabFragment = ScheduleHomeFragment()
            beginTransaction.add(R.id.frame_bottom, secondTabFragment!!)
        } else {
            beginTransaction.show(secondTabFragment!!)
        }
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_icon_nav_two_selected)
        findViewById<LinearLayout>(R.id.ll_two).isSelected = true
        beginTransaction.commit()
    }

    /**
     * Follows the same sequence for the city list fragment.
     */
    private fun handleTabThreeClick(it: android.view.View) {
        if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
            return
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideAllFragments(beginTransaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (thirdTabFragment== null) {
            thirdTabFragment= CityListFragment()
            beginTransaction.add(R.id.frame_bottom, thirdTabFragment!!)
        } else {
            beginTransaction.show(thirdTabFragment!!)
        }
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_icon_nav_three_selected)
        findViewById<LinearLayout>(R.id.ll_three).isSelected = true
        beginTransaction.commit()

    }

    /**
     * Follows the same sequence for the wish count fragment; its icon resources use a different
     * naming pattern from tabs one and two.
     */
    private fun handleTabFourClick(it: android.view.View) {
        if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
            return
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideAllFragments(beginTransaction)
        resetTabs()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        if (fourthTabFragment== null) {
            fourthTabFragment= WishCountFragment()
            beginTransaction.add(R.id.frame_bottom, fourthTabFragment!!)
        } else {
            beginTransaction.show(fourthTabFragment!!)
        }
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.ic_icon_four_selected)
        findViewById<LinearLayout>(R.id.ll_four).isSelected = true
        beginTransaction.commit()
    }

    /**
     * Queues a hide for every fragment created so far and skips the ones never created. The show
     * queued later in the same transaction leaves the chosen fragment visible even though it was
     * hidden here.
     */
    fun hideAllFragments(beginTransaction: FragmentTransaction) {
        homeFragment?.let { beginTransaction.hide(it) }
        secondTabFragment?.let { beginTransaction.hide(it) }
        thirdTabFragment?.let { beginTransaction.hide(it) }
        fourthTabFragment?.let { beginTransaction.hide(it) }
    }

    /**
     * Shows the first tab at start-up in its own committed transaction. It does not call
     * resetTabs, so the other tabs keep the look the layout gives them.
     */
    fun initDefaultTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        supportFragmentManager.beginTransaction().add(R.id.frame_bottom, homeFragment!!).commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_icon_nav_one_selected)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    /**
     * Puts all four tabs in the unselected state by clearing isSelected, greying the labels and
     * setting the default icons. Callers then mark exactly one tab selected, which the
     * early-return checks in the click handlers rely on.
     */
    fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorFF999999))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorFF999999))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorFF999999))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorFF999999))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_icon_nav_one_default)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_icon_nav_two_default)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_icon_three_default)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.ic_icon_four_default)
    }
}
