// Stand-in for PickerView's (com.contrarywind:Android-PickerView) TimePickerView: a date dialog
// (android.app.DatePickerDialog, starting at today) whose confirmed date goes to the listener.
package com.bigkoo.pickerview.view

import android.app.DatePickerDialog
import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class TimePickerView(private val context: Context, private val listener: OnTimeSelectListener) {

    fun show() {
        val now = Calendar.getInstance()
        DatePickerDialog(context, { view, year, month, day ->
            val chosen = Calendar.getInstance()
            chosen.clear()
            chosen.set(year, month, day)
            listener.onTimeSelect(chosen.time, view)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }
}
