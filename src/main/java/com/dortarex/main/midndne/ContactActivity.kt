/*
 * Shows a contact page whose single action copies a fixed number string to the system clipboard.
 * initView pads the top bar for the status bar and wires the back arrow, while initData binds the
 * copy action.
 */
package com.dortarex.main.midndne

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import common.helper.core.StatusBarHelper
import common.helper.core.ClickUtils
import com.app.main.base.BaseActivity
import com.yx.wallpaper.ztbzhz.R

/*
    Name: contact
 */
class ContactActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_contact

    override fun initView(savedInstanceState: Bundle?) {
        val top = findViewById<RelativeLayout>(R.id.rl_contact_top)
        StatusBarHelper.applyPadding(this, top)
        StatusBarHelper.setLightStatusBar(this, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
    }

    override fun initData() {
        // The copy is bound through ClickUtils, so the clipboard write and the toast run only when
        // its onEventClick callback fires.
        ClickUtils.bindClick(findViewById<TextView>(R.id.qqfz), object : ClickUtils.OnEventClickListener { override fun onEventClick() {
            val cm: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The clip's label is only its description. Pasting yields the number string.
            val mClipData: ClipData = ClipData.newPlainText("Label", "123456789")
            // This replaces whatever the clipboard held before.
            cm.setPrimaryClip(mClipData)
            // The application context is used for the toast, which reads "复制成功" (copied
            // successfully).
            Toast.makeText(
                this@ContactActivity.application, "复制成功",
                Toast.LENGTH_SHORT
            ).show()
        } })
    }

    /**
     * 返回
     */
    fun onBackClick(v: View) {
        finish()
    }
}
