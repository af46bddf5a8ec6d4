/*
 * Opens a priority picker from the schedule editor and writes the chosen level back to the
 * editor's schedule and priority icon. The picker is created once, stored in the dialog's
 * priorityPicker field and reused on later calls. Each call needs the editor's view and schedule
 * to exist.
 */
package com.app.schedule.edit.dialog

import android.widget.ImageView
import com.dortarex.yuidjjdjd.ecddrdc.dialog.PriorityDialog
import com.dortarex.yuidjjdjd.ecddrdc.dialog.ScheduleEditorDialog
import com.yx.wallpaper.ztbzhz.R

class PriorityPickAction(private val dialog: ScheduleEditorDialog) : () -> Unit {
    override fun invoke() {
        showPriority()
    }

    private fun showPriority() {
        // Panels are hidden and toggleKeyboard gets 0 before the picker shows; the dismiss
        // listener below passes 1, so the two calls pair up around the picker.
        dialog.hidePanels()
        dialog.toggleKeyboard(0)
        if (dialog.priorityPicker == null) {
            dialog.priorityPicker = PriorityDialog(dialog.getAppContext())
        }
        // Listeners are set again on every call, even when the cached picker is reused.
        dialog.priorityPicker!!.setOnDismissListener(object : PriorityDialog.OnDismissListener {
            override fun onDismiss() {
                dialog.toggleKeyboard(1)
            }
        })
        dialog.priorityPicker!!.setOnPriorityListener(object : PriorityDialog.OnPriorityListener {
            override fun onPrioritySelected(priorityContent: String, priorityLevel: Int) {
                // schedule must be set before a priority is picked, or this throws.
                dialog.schedule!!.priority = priorityLevel
                // Each priority level shows its own icon resource
                when (priorityLevel) {
                    // A level outside 0..3, for example 5, is still stored on the schedule but
                    // leaves the icon unchanged.
                    0 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority)
                            .setImageResource(R.mipmap.ic_priority_none)
                    }

                    1 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority)
                            .setImageResource(R.mipmap.ic_priority_low)
                    }

                    2 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority)
                            .setImageResource(R.mipmap.ic_priority_medium)
                    }

                    3 -> {
                        dialog.requireView().findViewById<ImageView>(R.id.iv_priority)
                            .setImageResource(R.mipmap.ic_priority_high)
                    }
                }
            }
        })
        dialog.priorityPicker!!.show(
            dialog.childFragmentManager
        )
        // This runs after show, so a null schedule throws here with the picker already on screen.
        dialog.priorityPicker!!.priority = dialog.schedule!!.priority
    }
}
