/*
 * Runs ScheduleEditActivity.saveSchedule only when the title field has text; otherwise it shows a
 * toast and saves nothing.
 */
package com.app.schedule.edit

import android.widget.EditText
import com.yx.wallpaper.ztbzhz.R
import common.utils.helper.ToastUtils

class ScheduleSaveAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        // Trimming makes a title of only spaces count as empty.
        val title = activity.findViewById<EditText>(R.id.tv_note_title).text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.show("日程内容不能为空")
            return
        }

        activity.saveSchedule()
    }
}
