/*
 * Callable action that hides the editor's panels, calls toggleKeyboard with 0, then shows the
 * ly_more layout.
 */
package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.view.View
import android.widget.LinearLayout
import com.yx.wallpaper.ztbzhz.R

internal class ResetAndShowMore(
    private val editor: ScheduleEditorDialog,
) : () -> Unit {
    override fun invoke() {
        editor.hidePanels()
        editor.toggleKeyboard(0)
        // Only GONE is switched, so an INVISIBLE ly_more stays hidden.
        if (editor.findViewById<LinearLayout>(R.id.ly_more).visibility == View.GONE) {
            editor.findViewById<LinearLayout>(R.id.ly_more).visibility = View.VISIBLE
        }
    }
}
