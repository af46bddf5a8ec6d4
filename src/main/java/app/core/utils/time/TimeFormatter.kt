package app.core.utils.time

import java.text.SimpleDateFormat
import java.util.Date

object TimeFormatter {
    /** Month and day of the time, e.g. "03月05日". */
    fun formatTime(millis: Long): String = SimpleDateFormat("MM月dd日").format(Date(millis))
}
