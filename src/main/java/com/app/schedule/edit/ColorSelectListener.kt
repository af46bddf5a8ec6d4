/*
 * Applies a colour confirmed in the dialog by setting the month background drawable's level to the
 * colour index and storing that index's name on the schedule item.
 */
package com.app.schedule.edit

import android.widget.ImageView
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ProjectEditDialog
import com.yx.wallpaper.ztbzhz.R
import core.common.base.ui.ProjectColors

class ColorSelectListener(private val activity: ScheduleEditActivity) :
    ProjectEditDialog.OnConfirmListener {
    override fun onConfirm(iconIndex: Int, selectedColor: Int, projectName: String) {
        // The drawable level picks the background for the selected color index
        activity.findViewById<ImageView>(R.id.iv_month_bg).drawable.level = selectedColor
        // The index must lie within colorNames.
        activity.scheduleItem!!.color = ProjectColors.colorNames[selectedColor]
    }
}
