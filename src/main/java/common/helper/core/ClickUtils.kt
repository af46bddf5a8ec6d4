package common.helper.core

import android.os.SystemClock
import android.view.View

object ClickUtils {

    private const val INTERVAL = 500L

    /** A second click within INTERVAL ms of the last handled one is dropped. */
    fun bindClick(view: View?, listener: OnEventClickListener) {
        var last = 0L
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= INTERVAL) {
                last = now
                listener.onEventClick()
            }
        }
    }

    interface OnEventClickListener {
        fun onEventClick()
    }
}
