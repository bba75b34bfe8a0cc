package volume

/** A volume ruler's value as it scrolls, in percent. */
interface VolumeChangeListener {
    /**
     * Called with each value the ruler passes while scrolling.
     */
    fun onVolumeChanged(value: Float)
}
