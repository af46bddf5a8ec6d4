package com.app.main.ui

import android.app.Activity
import android.content.Intent

/**
 * Opens the city screen of a key (chongqing, xian, shanghai, beijing, chengdu, hangzhou).
 */
object CityRouter {

    fun open(activity: Activity, key: String) {
        activity.startActivity(Intent(activity, CityActivity::class.java).putExtra(CityActivity.EXTRA_KEY, key))
    }
}
