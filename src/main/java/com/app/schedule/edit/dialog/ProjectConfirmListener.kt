package com.app.schedule.edit.dialog

import android.widget.ImageView
import core.common.base.ui.ProjectColors
import com.yx.wallpaper.ztbzhz.R

class ProjectConfirmListener(private val dialog: ScheduleEditorDialog) : ProjectPickerDialog.OnConfirmListener {
    override fun onConfirm(
        position: Int,
        index: Int,
        projectName: String
    ) {
        // One index picks both the drawable level and the colour name, so it must be within
        // colorNames.
        dialog.requireView().findViewById<ImageView>(R.id.iv_month_bg).drawable.setLevel(index)
        dialog.timeRange!!.selectColorByName(ProjectColors.colorNames.get(index))
    }
}
