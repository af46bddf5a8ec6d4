package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.widget.TextView
import appdata.local.entity.ScheduleItem
import com.yx.wallpaper.ztbzhz.R
import java.text.SimpleDateFormat

internal class DateRangeSelectListener(
    private val editor: ScheduleEditorDialog,
) : ScheduleTimeDialog.DateSelectListener {
    /**
     * Requires editor.schedule to be non-null. Example: 5 to 9 March gives "03月05日- 03月09日" in
     * the default locale.
     */
    override fun onDateSelected(item: ScheduleItem) {
        val sdf = SimpleDateFormat("MM月dd日")
        val s = sdf.format(item.startTime)
        val e = sdf.format(item.endTime)
        editor.findViewById<TextView>(R.id.tvTimeShow).text = "$s- $e"
        editor.schedule!!.copyTimesFrom(item)
    }
}
