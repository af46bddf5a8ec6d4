package com.app.schedule.edit

import android.widget.EditText
import com.yx.wallpaper.ztbzhz.R
import common.util.toast.ToastHelper

class ScheduleSaveAction(
    private val activity: ScheduleEditActivity
) : () -> Unit {
    override fun invoke() {
        val title = activity.findViewById<EditText>(R.id.tv_note_title).text.toString().trim()
        // Because of the trim, a whitespace-only title also counts as empty, and nothing is saved.
        if (title.isEmpty()) {
            ToastHelper.showMessage("日程内容不能为空")
            return
        }

        ScheduleEditActivity.checkAndSave(activity)
    }
}
