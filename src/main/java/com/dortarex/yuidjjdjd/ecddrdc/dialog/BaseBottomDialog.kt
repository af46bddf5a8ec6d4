package com.dortarex.yuidjjdjd.ecddrdc.dialog

import android.view.Gravity
import android.view.View

open class BaseBottomDialog : BaseDialogFragment() {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The dialog can't be dismissed by back or an outside touch, and the background is fully
     * dimmed.
     */
    override fun getDimAmount(): Float = 1.0f

    override val gravity: Int
        get() = Gravity.BOTTOM

    override fun isCancelable(): Boolean = false

    override fun getLayoutResId(): Int = 0

    override val isCanceledOnTouchOutside: Boolean
        get() = false

    /** Finds a view of the dialog's content once and keeps it until the view is destroyed. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T =
        viewCache.getOrPut(id) { requireView().findViewById<T>(id) } as T

    /**
     * Clears cached views once the view is destroyed so the map holds no views from it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
