// Stand-in for PickerView's (com.contrarywind:Android-PickerView, not on Maven Central) numeric
// wheel adapter: the whole numbers minValue..maxValue.
package picker.wheel.adapter.numeric

import com.contrarywind.adapter.WheelAdapter

class TimePickerAdapter(private val minValue: Int, private val maxValue: Int) : WheelAdapter<Int> {
    override fun getItemsCount(): Int = maxValue - minValue + 1

    override fun getItem(index: Int): Int = minValue + index
}
