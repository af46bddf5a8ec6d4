// Stand-in for PickerView's (com.contrarywind:Android-PickerView, not on Maven Central) WheelView:
// a vertical wheel of the adapter's items; dragging moves the current item, the middle row is the
// current one, and a cyclic wheel wraps around at both ends.
package com.contrarywind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.contrarywind.adapter.WheelAdapter

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val visibleRows = 5
    private val density = resources.displayMetrics.density
    private val rowHeight = 40 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 18 * density }
    private var isLoop = false
    private var textGravity = Gravity.CENTER
    private var lastY = 0f
    private var dragged = 0f

    var adapter: WheelAdapter<*>? = null
        set(value) {
            field = value
            currentItem = 0
        }

    var currentItem: Int = 0
        set(value) {
            field = normalize(value)
            invalidate()
        }

    fun setCyclic(cyclic: Boolean) {
        isLoop = cyclic
    }

    fun setGravity(gravity: Int) {
        textGravity = gravity
        invalidate()
    }

    private fun count(): Int = adapter?.getItemsCount() ?: 0

    private fun normalize(index: Int): Int {
        val count = count()
        if (count == 0) return 0
        return if (isLoop) ((index % count) + count) % count else index.coerceIn(0, count - 1)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize((64 * density).toInt(), widthMeasureSpec)
        setMeasuredDimension(width, resolveSize((rowHeight * visibleRows).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = count()
        if (count == 0) return
        val middle = visibleRows / 2
        for (row in 0 until visibleRows) {
            val offset = row - middle
            var index = currentItem + offset
            if (isLoop) index = ((index % count) + count) % count else if (index !in 0 until count) continue
            val label = adapter!!.getItem(index).let { if (it is Int) String.format("%02d", it) else it.toString() }
            paint.color = if (offset == 0) Color.BLACK else Color.GRAY
            paint.isFakeBoldText = offset == 0
            val textWidth = paint.measureText(label)
            val x = when (textGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT, Gravity.START -> paddingLeft.toFloat()
                Gravity.RIGHT, Gravity.END -> width - paddingRight - textWidth
                else -> (width - textWidth) / 2
            }
            val y = row * rowHeight + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(label, x, y, paint)
        }
    }

    /**
     * Dragging only moves currentItem one row per rowHeight of travel, with no fling, no snap on
     * release and no item-selected callback. The PickerView WheelView scrolls with inertia and
     * reports the selected item.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                dragged = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                dragged += event.y - lastY
                lastY = event.y
                val rows = (dragged / rowHeight).toInt()
                if (rows != 0) {
                    dragged -= rows * rowHeight
                    currentItem -= rows
                }
            }
        }
        return true
    }
}
