/*
 * Adds a full-size, semi-transparent black TextView with the guide tip over a container and
 * removes it again on tap.
 */
package common.ext.tools

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/** Lays a guide over the container; one tap takes it away. */
fun Activity.showGuide(container: ViewGroup) {
    val guide = TextView(this)
    guide.id = R.id.guide_view
    guide.text = getString(R.string.guide_tip)
    guide.gravity = Gravity.CENTER
    guide.setTextColor(Color.WHITE)
    guide.setBackgroundColor(Color.parseColor("#99000000"))
    // Being clickable, the guide takes the taps, so views beneath it get none while it shows.
    guide.setOnClickListener { container.removeView(guide) }
    container.addView(guide, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}
