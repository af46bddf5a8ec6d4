/*
 * initView pads the top bar below the status bar, switches to dark status-bar icons and makes back
 * finish the screen. initData looks up the intent's EXTRA_KEY value in NAMES and shows the
 * matching string.
 */
package com.app.main.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R
import common.helper.core.StatusBarHelper

/**
 * One city: its name and its picture.
 */
class CityActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_city

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_city_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_city_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing or unknown key finds no entry, so the name view keeps whatever text its layout
        // gives it.
        NAMES[intent.getStringExtra(EXTRA_KEY)]?.let { findViewById<TextView>(R.id.tv_city_name).setText(it) }
    }

    companion object {
        /**
         * The intent extra names one NAMES key, such as chengdu.
         */
        const val EXTRA_KEY = "city_key"

        private val NAMES = mapOf(
            "chongqing" to R.string.city_chongqing,
            "xian" to R.string.city_xian,
            "shanghai" to R.string.city_shanghai,
            "beijing" to R.string.city_beijing,
            "chengdu" to R.string.city_chengdu,
            "hangzhou" to R.string.city_hangzhou
        )
    }
}
