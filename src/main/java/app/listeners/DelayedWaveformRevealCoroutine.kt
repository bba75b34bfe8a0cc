/*
 * After a one-second suspension, the main loader is hidden and the waveform, play button and time
 * text are shown, with bar width 4 and maximum progress 100.
 */
package app.listeners

import android.view.View
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import kotlinx.coroutines.delay

suspend fun AudioToVideo.delayedWaveformRevealCoroutine() {
    delay(1000)
    mainBinding.loader.visibility = View.GONE
    mainBinding.waveform.visibility = View.VISIBLE
    mainBinding.audioPlayBtn.visibility = View.VISIBLE
    mainBinding.textView7.visibility = View.VISIBLE
    mainBinding.waveform.waveWidth = 4f
    mainBinding.waveform.maxProgress = 100f
}
