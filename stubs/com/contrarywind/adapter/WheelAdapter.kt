// Stand-in for PickerView's (com.contrarywind:Android-PickerView, not on Maven Central) wheel
// adapter interface: the items a WheelView shows.
package com.contrarywind.adapter

interface WheelAdapter<T> {
    fun getItemsCount(): Int

    fun getItem(index: Int): T
}
