package com.ext.helper

import android.app.Activity
import com.sdk.init.AdLauncher

/** Runs the action; with showAd the ad SDK is offered the moment first. */
fun Activity.checkAndRun(showAd: Boolean = true, action: () -> Unit) {
    if (showAd) AdLauncher.getInstance().showInterstitial(this)
    action()
}
