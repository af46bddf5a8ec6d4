// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for
// layout fragment_schedule_home: extension properties on Fragment that find the view by id.
package kotlinx.android.synthetic.main.fragment_schedule_home

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.schedule.edit.calendar.CalendarView
import com.app.schedule.edit.widget.CalendarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yx.wallpaper.ztbzhz.R

/**
 * Each access looks the view up again, and requireView throws when the fragment has no view. The
 * plugin's generated accessors kept a per-fragment view cache instead.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.rl_top: RelativeLayout get() = find(R.id.rl_top)
val Fragment.ll_choose_date: LinearLayout get() = find(R.id.ll_choose_date)
val Fragment.tv_home_date: TextView get() = find(R.id.tv_home_date)
val Fragment.mState: ImageView get() = find(R.id.mState)
val Fragment.iv_home_today: TextView get() = find(R.id.iv_home_today)
val Fragment.calendarLayout: CalendarLayout get() = find(R.id.calendarLayout)
val Fragment.calendarView: CalendarView get() = find(R.id.calendarView)
val Fragment.refreshLayout: SmartRefreshLayout get() = find(R.id.refreshLayout)
val Fragment.tv_list_date: TextView get() = find(R.id.tv_list_date)
val Fragment.rv_notes: RecyclerView get() = find(R.id.rv_notes)
val Fragment.tv_wait_title: TextView get() = find(R.id.tv_wait_title)
val Fragment.rv_wait_transact: RecyclerView get() = find(R.id.rv_wait_transact)
val Fragment.ll_empty: LinearLayout get() = find(R.id.ll_empty)
val Fragment.iv_main_new_task: ImageView get() = find(R.id.iv_main_new_task)
val Fragment.fl_container: FrameLayout get() = find(R.id.fl_container)
