// Stand-in for the Umeng analytics SDK's MobclickAgent, which no public registry serves.
// It sends nothing anywhere: each event is only written to the log.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.d("MobclickAgent", eventId)
    }
}
