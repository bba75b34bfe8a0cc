package waveform

/** Hears the two handles of a range window move; positions are fractions (0..1) of the length. */
interface WaveformToggleListener {
    fun leftToggleChanged(position: Float)

    fun rightToggleChanged(position: Float)
}
