// Stand-in for the ad SDK's launcher (com.sdk.init), which is not served by any public registry.
// It shows no real ads: a banner is a plain labelled placeholder view, an interstitial shows nothing.
package com.sdk.init

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class AdLauncher private constructor() {

    var started = false
        private set

    fun start() {
        started = true
    }

    fun showInterstitial(activity: Activity) {}

    fun showBanner(activity: Activity, container: ViewGroup, type: Int) {
        val banner = TextView(activity)
        banner.text = "AD"
        banner.gravity = Gravity.CENTER
        banner.setTextColor(Color.WHITE)
        banner.setBackgroundColor(Color.parseColor("#607D8B"))
        banner.tag = type
        container.addView(banner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    companion object {
        private val instance = AdLauncher()
        fun getInstance() = instance
    }
}
