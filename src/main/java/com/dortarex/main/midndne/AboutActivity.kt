/*
 * Shows a static about page. The layout comes from setLayoutId, initView wires the back arrow, and
 * initData pads the top bar for the status bar, sets the status-bar style and fills in the title
 * and version texts.
 */
package com.dortarex.main.midndne

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.utils.AppVersion
import common.helper.core.StatusBarHelper
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R

/*
    Name: 关于我们
 */
class AboutActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
    }

    /**
     * 返回
     */
    fun onBackClick(v: View) {
        finish()
    }

    override fun initData() {
        val top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyPadding(this, top)
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version label is "V" followed by the app's version name, so version name 1.2.0 shows
        // as "V1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "V" + AppVersion.getVersionName()
    }
}
