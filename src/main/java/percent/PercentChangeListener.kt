package percent

/** A percent control's value as it changes (the same callback the volume ruler gives). */
interface PercentChangeListener {
    /**
     * Called with each new value of any percent control, under the volume callback's name.
     */
    fun onVolumeChanged(value: Float)
}
