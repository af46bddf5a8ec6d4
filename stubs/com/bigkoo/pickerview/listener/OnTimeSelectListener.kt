// Stand-in for PickerView's (com.contrarywind:Android-PickerView) OnTimeSelectListener: gets the
// chosen date.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}
