package alvelio

import android.media.audiofx.Visualizer

/**
 * Receives the preview's waveform captures. Capturing keeps the Visualizer's session active; the
 * screen draws no live graph, so the data is not kept.
 */
class VisualizerDataListener : Visualizer.OnDataCaptureListener {
    /**
     * Called repeatedly for every capture, so it must stay cheap.
     */
    override fun onWaveFormDataCapture(visualizer: Visualizer?, waveform: ByteArray?, samplingRate: Int) {
    }

    override fun onFftDataCapture(visualizer: Visualizer?, fft: ByteArray?, samplingRate: Int) {
    }
}
