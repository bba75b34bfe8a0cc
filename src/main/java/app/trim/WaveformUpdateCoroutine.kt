/*
 * Waits one second and then, if the fragment's view still exists and is visible, replaces the
 * loading bar with the waveform and controls. It fills the time labels from the player and sets
 * the crop range. The start and end flags on the fragment are one-shot: the first one found set is
 * cleared and picks which range update runs.
 */
package app.trim

import android.media.MediaPlayer
import android.view.View
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import kotlinx.coroutines.delay
import app.audio2.AppUtils

class WaveformUpdateCoroutine(private val fragment: TrimAudioFragment, private val player: MediaPlayer) {
    suspend fun run() {
        delay(1000L)
        val view = fragment.view
        if (view != null && view.visibility == View.VISIBLE) {
            fragment.binding.trimProgressBar.visibility = View.GONE
            fragment.binding.waveformView.visibility = View.VISIBLE
            fragment.binding.buttonUpperContainer.visibility = View.VISIBLE
            fragment.binding.waveformView.waveWidth = 4f
            fragment.binding.waveformView.maxProgress = 100f
            val totalDur = player.duration
            fragment.binding.tvProgressTime.text = AppUtils.msToString(player.currentPosition)
            fragment.binding.tvTotalTime.text = AppUtils.msToString(player.duration)
            val seekerBarProg = fragment.minLeftValue
            // minLeftValue and maxRightValue are fractions of the length. Example: 0.25 gives
            // leftVal 25, and with a 200000 ms duration the label shows 25 * 200000 / 100 = 50000
            // ms.
            val leftVal = seekerBarProg * 100
            val rightVal = fragment.maxRightValue * 100
            fragment.binding.tvCropPosition.text =
                AppUtils.msToString((leftVal * totalDur / 100).toInt())
            fragment.binding.tvCropDuration.text =
                AppUtils.msToString((rightVal * totalDur / 100).toInt())
            // The start flag is checked first, so if both are set only it is cleared and acted on.
            // With neither set, the range defaults to 25% through 75%.
            if (fragment.isStartTimeUpdated) {
                fragment.isStartTimeUpdated = false
                fragment.updateStartRange(fragment.minLeftValue, fragment.maxRightValue)
            } else if (fragment.isUpdatedEndTime) {
                fragment.isUpdatedEndTime = false
                fragment.updateEndRange(fragment.minLeftValue, fragment.maxRightValue)
            } else {
                fragment.updateStartRange(0.25f, 0.75f)
            }
            // Gestures are enabled only here, once the layout is filled; if the view was gone they
            // stay as they were.
            fragment.gesturesEnable = true
        }
    }
}
