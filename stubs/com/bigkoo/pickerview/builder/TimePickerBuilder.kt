// Stand-in for PickerView's (com.contrarywind:Android-PickerView) TimePickerBuilder: builds a
// date picker dialog that hands the chosen date to the listener.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {

    fun build(): TimePickerView = TimePickerView(context, listener)
}
