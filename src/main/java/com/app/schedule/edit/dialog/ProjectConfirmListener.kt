/*
 * Applies a confirmed project color to the schedule editor: colorIndex becomes the month
 * background drawable's level and selects the name from ProjectColors.colorNames stored as the
 * schedule's color.
 */
package com.app.schedule.edit.dialog

import android.widget.ImageView
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectEditDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleEditorDialog
import core.common.base.ui.ProjectColors
import com.yx.wallpaper.ztbzhz.R

class ProjectConfirmListener(private val dialog: ScheduleEditorDialog) : ProjectEditDialog.OnConfirmListener {
    override fun onConfirm(
        iconIndex: Int,
        colorIndex: Int,
        projectName: String
    ) {
        dialog.requireView().findViewById<ImageView>(R.id.iv_month_bg).drawable.setLevel(colorIndex)
        dialog.schedule!!.color = ProjectColors.colorNames.get(colorIndex)
    }
}
