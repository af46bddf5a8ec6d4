// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for
// layout dialog_time_picker: extension properties on Fragment that find the view by id.
package kotlinx.android.synthetic.main.dialog_time_picker

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.contrarywind.view.WheelView
import com.yx.wallpaper.ztbzhz.R

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.ly_top: LinearLayout get() = find(R.id.ly_top)
val Fragment.hour: WheelView get() = find(R.id.hour)
val Fragment.min: WheelView get() = find(R.id.min)
val Fragment.iv_switch_all_day: ImageView get() = find(R.id.iv_switch_all_day)
val Fragment.tv_cancle: TextView get() = find(R.id.tv_cancle)
val Fragment.tv_confirm: TextView get() = find(R.id.tv_confirm)
val Fragment.tv_all_schedule: TextView get() = find(R.id.tv_all_schedule)
val Fragment.ly_wheelview: LinearLayout get() = find(R.id.ly_wheelview)
