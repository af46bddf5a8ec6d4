package com.app.schedule.edit

import android.content.Intent

/**
 * Starts `ScheduleEditActivity` for the note at [position], passing its id
 * as the "noteId" extra.
 */
class NoteOpener(
    private val homeFragment: ScheduleHomeFragment,
    private val position: Int,
) : (() -> Unit) {
    override fun invoke() {
        // Only checks that the list is non-empty; position must still index into notes.
        if (homeFragment.notes != null && homeFragment.notes.size > 0) {
            val activity = Intent(
                homeFragment.requireActivity(),
                ScheduleEditActivity::class.java
            ).putExtra("noteId", homeFragment.notes.get(position).id)
            // Request code 100 marks this launch when the result comes back to the fragment.
            homeFragment.startActivityForResult(activity, 100)
        }
    }
}
