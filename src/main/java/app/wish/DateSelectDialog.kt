/*
 * Shows a title-less dialog around a DatePicker. onCreate moves the picker to the constructor's
 * date and cancel only closes. Sure reports the picker's current date to the listener set with
 * setOnSureListener, then closes.
 */
package app.wish

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.DatePicker
import android.widget.TextView
import com.yx.wallpaper.ztbzhz.R

/** Picks a date starting at mYear-mMonth-mDay (month 1-12); sure hands over the picked one. */
class DateSelectDialog(
    activity: Activity,
    private val mYear: Int,
    private val mMonth: Int,
    private val mDay: Int
) : Dialog(activity) {

    interface OnClickListener {
        fun sure(mYear: Int, mMonth: Int, mDay: Int)
    }

    private var listener: OnClickListener? = null

    fun setOnSureListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_date_select)
        val picker = findViewById<DatePicker>(R.id.date_picker)
        // DatePicker months run 0-11, so mMonth 3 is set as picker month 2 and raised back to 3 on
        // sure.
        picker.updateDate(mYear, mMonth - 1, mDay)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The listener runs before dismiss. With no listener set, sure still closes the
            // dialog.
            listener?.sure(picker.year, picker.month + 1, picker.dayOfMonth)
            dismiss()
        }
    }
}
