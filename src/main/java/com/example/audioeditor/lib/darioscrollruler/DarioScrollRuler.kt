package com.example.audioeditor.lib.darioscrollruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.holder.ValueChangeListener

/**
 * A horizontal ruler of ticks between minValue and maxValue; dragging moves the value under the
 * centre line, and every change is reported to the listener.
 */
class DarioScrollRuler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var minValue: Float = 0f
    var maxValue: Float = 200f
    /** Value per tick; the drag moves one step per tickSpacing pixels. */
    var step: Float = 1f
    var tickSpacing: Float = 24f

    var currentPositionValue: Float = 0f
        private set

    private var listener: ValueChangeListener? = null
    private var lastX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 2f }
    private val centre = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1E6FE8"); strokeWidth = 4f }

    fun setValueChangeListener(listener: ValueChangeListener?) {
        this.listener = listener
    }

    /** Moves the ruler to value (kept within min and max) and reports it. */
    fun setInitialPressedValue(value: Float) {
        // coerceIn throws when minValue is above maxValue, so the range must be set with min ≤
        // max.
        currentPositionValue = value.coerceIn(minValue, maxValue)
        listener?.onValueChanged(currentPositionValue)
        invalidate()
    }

    /** Moves the ruler to value as a step would (the mix screen's step buttons call it so). */
    fun scrollToPosition(value: Float) = setInitialPressedValue(value)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mid = width / 2f
        // This is the pixel distance from minValue to the current value. Example: min 0, value 10,
        // step 1, spacing 24 gives 240, so tick 0 is drawn 240 px left of centre.
        val offset = (currentPositionValue - minValue) / step * tickSpacing
        var i = 0
        while (true) {
            val x = mid - offset + i * tickSpacing
            // Ticks stop at the last one not beyond maxValue; min 0, max 200, step 1 gives 201
            // ticks. step must be positive for this loop to end.
            if (minValue + i * step > maxValue) break
            if (x in 0f..width.toFloat()) {
                // Every fifth tick, counting from minValue, is drawn taller.
                val tall = if (i % 5 == 0) height * 0.6f else height * 0.35f
                canvas.drawLine(x, height - tall, x, height.toFloat(), paint)
            }
            i++
        }
        canvas.drawLine(mid, 0f, mid, height.toFloat(), centre)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                // Dragging left (x shrinking) raises the value. toInt truncates toward zero, so a
                // move shorter than tickSpacing changes nothing yet.
                val steps = ((lastX - event.x) / tickSpacing).toInt()
                if (steps != 0) {
                    // Only the distance used up is taken off lastX, so the remainder carries into
                    // the next move.
                    lastX -= steps * tickSpacing
                    setInitialPressedValue(currentPositionValue + steps * step)
                }
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
