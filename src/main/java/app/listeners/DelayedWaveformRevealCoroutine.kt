package app.listeners

import android.view.View
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import kotlinx.coroutines.delay

/**
 * Hides the loader and shows the waveform controls after one second. waveWidth and maxProgress are
 * set here, which makes progress a 0–100 percentage.
 */
suspend fun AudioToVideo.delayedWaveformRevealCoroutine() {
    delay(1000)
    binding.waveformLoader.visibility = View.GONE
    binding.audioWaveform.visibility = View.VISIBLE
    binding.playPauseButton.visibility = View.VISIBLE
    binding.currentTimeText.visibility = View.VISIBLE
    binding.audioWaveform.waveWidth = 4f
    binding.audioWaveform.maxProgress = 100f
}
