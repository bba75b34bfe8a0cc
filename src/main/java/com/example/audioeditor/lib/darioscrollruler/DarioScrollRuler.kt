package com.example.audioeditor.lib.darioscrollruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import volume.VolumeChangeListener

/**
 * A horizontal ruler the user drags to pick a value (the volume sheets' percent): one tick per
 * unit, the value under the centre line. Each change goes to the scroll listener.
 */
class DarioScrollRuler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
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
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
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
}
