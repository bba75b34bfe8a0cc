package com.example.audioeditor.lib.rangeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import range.RangeSliderListener

/**
 * A crop window laid over a waveform: two handles at fractions 0..1 of the width (left and
 * right). Dragging a handle moves it and reports the new fraction to the listener
 * (onLeftPositionChanged / onRightPositionChanged). The window is drawn with colorScale; the
 * region named by outsideRegion ("out": outside the window, "in": inside it) is shaded with
 * outsideColor.
 */
class RangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var leftValue = 0f
        private set
    var rightValue = 1f
        private set
    private var listener: RangeSliderListener? = null
    private var colorScale = Color.parseColor("#E5642D")
    private var outsideColor = Color.parseColor("#80000000")
    private var outsideRegion = "out"
    private var dragging = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setRange(left: Float, right: Float) {
        leftValue = left.coerceIn(0f, 1f)
        // Right is clamped to at least left, so the pair never crosses; a right below left ends up
        // equal to it.
        rightValue = right.coerceIn(leftValue, 1f)
        invalidate()
    }

    /** Redraws both thumbs at left and right (the ringtone screen's call). */
    fun setThumbPositions(left: Float, right: Float) = setRange(left, right)

    fun setRangePositionChangeListener(listener: RangeSliderListener?) {
        this.listener = listener
    }

    fun setColorScale(color: Int) {
        colorScale = color
        invalidate()
    }

    fun setOutsideColor(color: Int) {
        outsideColor = color
        invalidate()
    }

    fun setOutsideRegion(region: String) {
        outsideRegion = region
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fractions become pixels here. Example: width 1000, left 0.2 and right 0.75 put the
        // handles at 200 and 750.
        val l = leftValue * width
        val r = rightValue * width
        paint.color = outsideColor
        // Any region string other than "in" shades the outside.
        if (outsideRegion == "in") {
            canvas.drawRect(l, 0f, r, height.toFloat(), paint)
        } else {
            canvas.drawRect(0f, 0f, l, height.toFloat(), paint)
            canvas.drawRect(r, 0f, width.toFloat(), height.toFloat(), paint)
        }
        // The handles are drawn after the shading, so they stay on top.
        paint.color = colorScale
        paint.strokeWidth = 6f
        canvas.drawLine(l, 0f, l, height.toFloat(), paint)
        canvas.drawLine(r, 0f, r, height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The fraction below needs a nonzero width. A disabled or unmeasured view does not consume
        // the touch.
        if (!isEnabled || width == 0) return false
        // A finger past either edge counts as that edge.
        val x = (event.x / width).coerceIn(0f, 1f)
        when (event.action) {
            // On a tie, including handles on top of each other, the left handle is taken.
            MotionEvent.ACTION_DOWN -> {
                // The nearer handle is taken.
                dragging = if (Math.abs(x - leftValue) <= Math.abs(x - rightValue)) 1 else 2
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging == 1) {
                    // A handle stops at the other one instead of passing it.
                    leftValue = x.coerceAtMost(rightValue)
                    // The listener is called on every move event, even when the value did not
                    // change.
                    listener?.onLeftPositionChanged(leftValue)
                } else if (dragging == 2) {
                    rightValue = x.coerceAtLeast(leftValue)
                    listener?.onRightPositionChanged(rightValue)
                }
                invalidate()
            }
            // CANCEL also releases the handle, so later moves without a fresh DOWN move nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = 0
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
