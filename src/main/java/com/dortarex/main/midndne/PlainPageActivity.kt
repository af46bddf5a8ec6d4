/*
 * Shows a page with no behaviour of its own beyond a top bar padded for the status bar and a back
 * arrow that closes it.
 */
package com.dortarex.main.midndne

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import common.helper.core.StatusBarHelper
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R

class PlainPageActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_plain_page

    override fun initView(savedInstanceState: Bundle?) {
        val top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyPadding(this, top)
        StatusBarHelper.setLightStatusBar(this, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
    }

    /**
     * Nothing is loaded here, so everything the page shows comes from activity_plain_page.
     */
    override fun initData() {
    }

    /**
     * 返回
     */
    fun onBackClick(v: View) {
        finish()
    }
}
