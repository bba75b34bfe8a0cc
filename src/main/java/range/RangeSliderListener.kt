package range

/** A two-handle range's moves (RangeView): each handle's new position as a fraction (0..1). */
interface RangeSliderListener {
    /**
     * Each handle reports separately, with its own new fraction.
     */
    fun onLeftPositionChanged(value: Float)
    fun onRightPositionChanged(value: Float)
}
