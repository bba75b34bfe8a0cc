package app.callbacks

/** Callbacks shared by waveform loads that need nothing done once the samples are shown. */
object WaveformCallbacks {
    /**
     * All three do nothing. They are shared instances, so no new lambda is made for each load.
     */
    val defaultCallback: () -> Unit = {}
    val onPathLoaded: () -> Unit = {}
    val onUriLoaded: () -> Unit = {}
}
