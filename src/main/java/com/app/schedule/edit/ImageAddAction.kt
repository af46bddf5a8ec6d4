package com.app.schedule.edit

import android.content.Intent

class ImageAddAction(private val activity: ScheduleEditActivity) : () -> Unit {

    override fun invoke() {
        // The picker gets the number of photos already picked (the "add" cell not counted), so it
        // allows only the rest of six. Its result comes back to onActivityResult as request 100.
        val picked = activity.photoPaths?.count { it != "add" } ?: 0
        val intent = Intent(activity, PhotoSelectActivity::class.java)
            .putExtra("isSelectorqNumber", picked)
        activity.startActivityForResult(intent, 100)
    }
}
