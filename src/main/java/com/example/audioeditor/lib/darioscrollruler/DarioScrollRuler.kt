package com.example.audioeditor.lib.darioscrollruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
<<<<<<< HEAD
import volume.VolumeChangeListener

/**
 * A horizontal ruler the user drags to pick a value (the volume sheets' percent): one tick per
 * unit, the value under the centre line. Each change goes to the scroll listener.
=======
import app.ui.holder.ValueChangeListener

/**
 * A horizontal ruler of ticks between minValue and maxValue; dragging moves the value under the
 * centre line, and every change is reported to the listener.
>>>>>>> web
 */
class DarioScrollRuler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
<<<<<<< HEAD
) : View(context, attrs) {
    var minValue = 0f
    var maxValue = 200f
    var value = 100f
        private set
    private val tickSpacing = resources.displayMetrics.density * 8f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = resources.displayMetrics.density }
    private val centrePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE; strokeWidth = resources.displayMetrics.density * 2f }
    private var listener: VolumeChangeListener? = null
    private var lastX = 0f

    fun setScrollListener(listener: VolumeChangeListener?) {
        this.listener = listener
    }

    /** Moves the ruler to newValue (clamped to min..max) and reports it. */
    fun setValue(newValue: Float) {
        val clamped = newValue.coerceIn(minValue, maxValue)
        if (clamped != value) {
            value = clamped
            invalidate()
            listener?.onVolumeChanged(value)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging left moves the ruler to higher values, as a tape passing under the line.
                val units = ((lastX - event.x) / tickSpacing).toInt()
                if (units != 0) {
                    lastX -= units * tickSpacing
                    setValue(value + units)
                }
            }
        }
        return true
=======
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
        currentPositionValue = value.coerceIn(minValue, maxValue)
        listener?.onValueChanged(currentPositionValue)
        invalidate()
>>>>>>> web
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
<<<<<<< HEAD
        val centreX = width / 2f
        val first = (value - centreX / tickSpacing).toInt().coerceAtLeast(minValue.toInt())
        val last = (value + centreX / tickSpacing).toInt().coerceAtMost(maxValue.toInt())
        for (unit in first..last) {
            val x = centreX + (unit - value) * tickSpacing
            val length = if (unit % 10 == 0) height * 0.6f else height * 0.3f
            canvas.drawLine(x, height.toFloat(), x, height - length, paint)
        }
        canvas.drawLine(centreX, 0f, centreX, height.toFloat(), centrePaint)
    }
=======
        val mid = width / 2f
        val offset = (currentPositionValue - minValue) / step * tickSpacing
        var i = 0
        while (true) {
            val x = mid - offset + i * tickSpacing
            if (minValue + i * step > maxValue) break
            if (x in 0f..width.toFloat()) {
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
                val steps = ((lastX - event.x) / tickSpacing).toInt()
                if (steps != 0) {
                    lastX -= steps * tickSpacing
                    setInitialPressedValue(currentPositionValue + steps * step)
                }
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
>>>>>>> web
}
