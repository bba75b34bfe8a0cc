package app.daltavia

import com.example.audioeditor.lib.rangeview.RangeView
import range.RangeSliderListener

/**
 * The ringtone and trim screens hear the crop window as (start, end, handle): each move of a
 * handle reports both edges, with "Start" or "End" naming the handle that moved.
 */
fun RangeView.setRangePositionChangeListener(listener: (Float, Float, String) -> Unit) =
    setRangePositionChangeListener(object : RangeSliderListener {
        // The unmoved edge is read at each call, not captured when the listener is set.
        override fun onLeftPositionChanged(value: Float) = listener(value, rightValue, "Start")
        // The same holds for the start edge when the end handle moves.
        override fun onRightPositionChanged(value: Float) = listener(leftValue, value, "End")
    })
