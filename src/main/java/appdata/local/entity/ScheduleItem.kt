package appdata.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One schedule (a note, or a to-do when [isTodo]) as stored in the "schedule" table.
 * Times are epoch milliseconds; [tasks] and [photos] hold JSON lists (SubTask / photo paths).
 */
@Entity(tableName = "schedule")
class ScheduleItem {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var title: String? = null

    var startTime: Long = 0L

    var endTime: Long = 0L

    var isAllDay: Boolean = true

    var isTodo: Boolean = false

    var isDone: Boolean = false

    // JSON of List<com.base.data.schedule.model.SubTask>
    var tasks: String? = null

    // JSON of List<String> photo paths
    var photos: String? = null

    var remark: String? = null

    // 0 none, 1 low, 2 medium, 3 high
    var priority: Int = 0

    // Name of the month background colour
    var color: String? = null

    var tagName: String? = "无标签"

    var tagColor: Int = 0

    var tagIcon: Int = 0

    // 0/7 none, 1-6 on the day or 1, 2, 3, 5, 7 days before at remindHour:remindMinute,
    // 8 on time, 9-13 5 min, 30 min, 1 h, 1 day, 2 days before the start
    var remindType: Int = 0

    var remindHour: String? = "09"

    var remindMinute: String? = "00"

    // 0 none, 1 every day, 2 custom (repeatRule holds its text)
    var repeatType: Int = 0

    var repeatRule: String? = null

    var isPostpone: Boolean = false

    var isAlarmSet: Boolean = false

    var isRemindFinished: Boolean = false

    var createTime: Long = 0L

    /** Takes the start, end, all-day flag, reminder and repeat of [other]: what the time dialog edits. */
    fun copyTimesFrom(other: ScheduleItem) {
        startTime = other.startTime
        endTime = other.endTime
        isAllDay = other.isAllDay
        remindType = other.remindType
        remindHour = other.remindHour
        remindMinute = other.remindMinute
        repeatType = other.repeatType
        repeatRule = other.repeatRule
    }
}
