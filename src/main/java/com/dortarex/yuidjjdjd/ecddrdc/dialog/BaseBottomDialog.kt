package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.os.Bundle
import android.view.View

open class BaseBottomDialog : DatePickerDialog() {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The dialog can't be dismissed by back or an outside touch, and the background is fully
     * dimmed.
     */
    override val dimAmount: Float
        get() = 1.0f

    override val gravity: Int
        get() = 0

    override fun isCancelable(): Boolean = false

    override val themeResId: Int
        get() = 0

    override val isCanceledOnTouchOutside: Boolean
        get() = false

    override fun initView(view: View, savedInstanceState: Bundle?) {}

    /**
     * Clears cached views once the view is destroyed so the map holds no views from it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
