/*
 * Lets the user turn the stored "youngMode" flag on or off. The flag is read from SpHelper into a
 * field, and the button is labelled with the action it would take. A click opens YoungModeDialog
 * with the current state, and only its sure() callback updates the label, flips the field and
 * saves the new value.
 */
package com.dortarex.main.midndne

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import common.helper.core.SpHelper
import common.helper.core.StatusBarHelper
import common.helper.core.ClickUtils
import app.ui.widget.dialog.YoungModeDialog
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R

class YoungModeActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_young_mode

    /**
     * Holds the in-memory copy of the stored flag, which both the label logic and the dialog
     * callback read.
     */
    private var youngMode = false

    override fun initView(savedInstanceState: Bundle?) {
        val top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyPadding(this, top)
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        // This defaults to false when nothing is stored, so a first visit shows "开启" (turn on).
        youngMode = SpHelper.getBoolean("youngMode", false)
        if (youngMode) {
            findViewById<TextView>(R.id.tv_btn).text = "关闭"
        } else {
            findViewById<TextView>(R.id.tv_btn).text = "开启"
        }
        ClickUtils.bindClick(findViewById<TextView>(R.id.tv_btn),object :ClickUtils.OnEventClickListener{
            override fun onEventClick() {
                // The dialog receives the state as it is now, before any toggle.
                val confirmDialog = YoungModeDialog(this@YoungModeActivity, youngMode)
                confirmDialog.listener = object :YoungModeDialog.ConfirmListener{
                    override fun sure() {
                        // The label is chosen from the old value before the flip, so false leads
                        // to "关闭" (turn off) because the mode is now on.
                        if (!youngMode) {
                            findViewById<TextView>(R.id.tv_btn).text = "关闭"
                        } else {
                            findViewById<TextView>(R.id.tv_btn).text = "开启"
                        }
                        youngMode = !youngMode
                        // The save happens after the flip, so the stored value matches the field
                        // and the next launch shows the same label.
                        SpHelper.put("youngMode", youngMode)
                    }

                }
                confirmDialog.show()
            }
        })

    }

    override fun initData() {
    }

    /**
     * 返回
     */
    fun onBackClick(v: View) {
        finish()
    }
}
