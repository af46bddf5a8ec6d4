/*
 * Gives the current moment as a new Date.
 */
package common.utils.helper

import java.util.Date

object TimeUtils {

    fun getCurrentTime(): Date = Date()
}
