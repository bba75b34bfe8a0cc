package com.example.audioeditor.lib.recorderwaveform

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The recorder's live waveform: one bar per amplitude added, newest at the right edge, older bars
 * moving left and dropping off once the view is full.
 */
class MovingWaveform @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val amplitudes = ArrayDeque<Int>()
    private val barWidth = 3f * resources.displayMetrics.density
    private val gap = 2f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF2D9CDB.toInt() }

    /** Adds a 16-bit peak amplitude (0..32767); may be called from any thread. */
    fun addAmplitude(amplitude: Int) {
        synchronized(amplitudes) {
            amplitudes.addLast(amplitude.coerceIn(0, MAX_AMPLITUDE))
            // Capacity is the bars that fit plus one partial bar; before layout (width 0), 200 are
            // kept. Example: width 1000 px at density 2 gives 6 + 4 px per bar, so 100 fit and
            // capacity is 101.
            val capacity = if (width > 0) (width / (barWidth + gap)).toInt() + 1 else MAX_BARS
            while (amplitudes.size > capacity) amplitudes.removeFirst()
        }
        // postInvalidate rather than invalidate, since callers may be off the main thread.
        postInvalidate()
    }

    fun clear() {
        synchronized(amplitudes) { amplitudes.clear() }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mid = height / 2f
        var x = width - barWidth
        // Bars are drawn newest first from the right edge, stopping once x is past the left edge.
        synchronized(amplitudes) {
            for (i in amplitudes.indices.reversed()) {
                if (x < 0) break
                // Silence still draws a bar: half is at least 1 px, so the bar is 2 px tall.
                val half = maxOf(1f, amplitudes[i].toFloat() / MAX_AMPLITUDE * mid)
                canvas.drawRect(x, mid - half, x + barWidth, mid + half, paint)
                x -= barWidth + gap
            }
        }
    }

    private companion object {
        const val MAX_AMPLITUDE = 32767
        const val MAX_BARS = 200
    }
}
