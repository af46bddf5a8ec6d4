/*
 * Shows a splash screen that waits for the user to accept the agreements before moving on to
 * MainActivity. First it records the agreement URLs: fixed ones for a single channel value, or,
 * for other channels, ones fetched in the background. A stored flag skips the consent dialog on
 * later launches. Once consent is given, it plays an animation and posts a 3000 ms delayed
 * runnable on a shared Handler; that runnable opens MainActivity and finishes the splash, and
 * onDestroy cancels it if it is still pending.
 */
package com.yx.wallpaper.ztbzhz.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.dortarex.main.MainActivity
import com.app.main.base.BaseActivity
import com.sdk.init.AdLauncher
import com.yx.wallpaper.ztbzhz.R
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.ui.widget.dialog.privacy.agreement.AgreementDialog
import common.prefs.util.AgreementStore
import common.config.util.AgreementUrlStore
import common.config.util.ChannelHelper
import common.network.util.ProtocolApi

class SplashActivity : BaseActivity() {
    private var launchStatus: Int = 0
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    private val handler = Handler()
    private val launchRunnable: Runnable = Runnable { delayedStart(this) }


    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The network fetch inside is asynchronous, so the consent check below can run before any
        // fetched URLs are stored.
        loadAgreements()

        if (AgreementStore.isAgreed()) {
            showSplashAnimation()
        } else {
            // Accepting saves the flag, starts AdLauncher and then the animation; rejecting closes
            // the splash without ever reaching MainActivity.
            AgreementDialog.checkAgreement(this,object : AgreementDialog.Callback(){
                override fun onAgree() {
                    AgreementStore.setAgreed(true)
                    AdLauncher.getInstance().start()
                    showSplashAnimation()
                }

                override fun onReject() {
                    finish()
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending launch runnable, so MainActivity is not started after the splash has
        // already been destroyed during the 3-second wait.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only the back key is swallowed, so back cannot dismiss the splash; every other key gets the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Consume back press on splash; do nothing.
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun loadAgreements() {
        val channel = ChannelHelper.getChannel(this)
        if (channel == "baidu") {
            // 百度渠道使用固定协议链接
            AgreementUrlStore.put(
                "privacy_agreement",
                "https://h5.protocols.example/protocol-config/ztbzhz/08cb0ff0fc2349f491dc686961aa4144.html"
            )
            AgreementUrlStore.put(
                "user_agreement",
                "https://h5.protocols.example/protocol-config/ztbzhz/35bd0977457c449eb507cf7e7a6713bb.html"
            )
            AgreementUrlStore.put(
                "sdk_list_agreement",
                "https://h5.protocols.example/protocol-config/ztbzhz/422d7ea39afe448898c771c2d5652ef5.html"
            )
            AgreementUrlStore.put(
                "detailed_list_agreement",
                "https://h5.protocols.example/protocol-config/ztbzhz/30e43258fc7541edb9b37721a28d9364.html"
            )
            return
        }
        // This scope is not tied to the activity lifecycle, so the request can finish after the
        // splash has closed; any exception is discarded and nothing is stored.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val resp = ProtocolApi(1).getService().fetchAgreementList()
                val list = resp.getData()
                // URLs are stored only for a 200 code with a non-null data list.
                if (resp.getCode() == 200 && list != null) {
                    // Protocol types map to keys as 1 privacy, 2 user, 7 SDK list and 8 detailed
                    // list; other types and null items are skipped, and items sharing a type are
                    // put in list order.
                    for (item in list) {
                        if (item != null && item.protocolType != null && item.protocolType == 1) {
                            AgreementUrlStore.put("privacy_agreement", item.protocolUrl)
                        }
                        if (item != null && item.protocolType != null && item.protocolType == 2) {
                            AgreementUrlStore.put("user_agreement", item.protocolUrl)
                        }
                        if (item != null && item.protocolType != null && item.protocolType == 7) {
                            AgreementUrlStore.put("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item != null && item.protocolType != null && item.protocolType == 8) {
                            AgreementUrlStore.put("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    private fun showSplashAnimation() {
        ll_ani.visibility= View.VISIBLE
        ll_ani.playAnimation()
        // The delay is in milliseconds, so MainActivity opens three seconds after the animation
        // starts.
        handler.postDelayed(launchRunnable, 3000)
    }

    private fun delayedStart(activity: SplashActivity) {
        activity.startMainActivity(activity.launchStatus)
    }

    private fun startMainActivity(launchStatus: Int) {
        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are cleared, and finish
        // removes the splash from the back stack.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(mainIntent)
        finish()
    }
}
