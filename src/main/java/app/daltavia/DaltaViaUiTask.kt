/*
 * After a one-second delay, reveals the waveform and crop controls for a prepared player, but only
 * while the fragment's view exists and is visible. Tracks longer than 30 seconds get a default
 * 30-second window centred on the middle, stored in the fragment's rangeStart and rangeEnd.
 * Shorter tracks keep whatever range those fields already hold. The time labels are then filled in
 * from that range before the fragment is marked ready.
 */
package app.daltavia

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.audio2.AppUtils

class DaltaViaUiTask(private val fragment: DaltaViaFragment, private val player: MediaPlayer) {
    suspend operator fun invoke() {
        delay(1000)
        fragment.view?.let {
            if (it.visibility == View.VISIBLE) {
                val duration = player.duration

                // Example: a 120000 ms track gives startTime 45000 and endTime 75000, so the range
                // is 0.375 to 0.625. Integer halving drops half a millisecond on odd durations.
                if (duration > 30000) {
                    Log.d("AUDIO EDITOR TAG", "testing tag ringtone createMediaPlayer: vafsf")
                    // Calculate start and end times for 30 seconds cropping
                    val startTime = duration / 2 - 15000 // 15 seconds before the middle
                    val endTime = duration / 2 + 15000   // 15 seconds after the middle

                    // Convert to fractions of the duration for the crop range
                    val cropLeftPercentage = startTime.toFloat() / duration
                    val cropRightPercentage = endTime.toFloat() / duration

                    // Set the default crop window to 30 seconds in the middle
                    fragment.rangeStart = cropLeftPercentage
                    fragment.rangeEnd = cropRightPercentage

                    fragment.getMainBinding().rangeSeekBar.setRange(fragment.rangeStart,fragment.rangeEnd)
                    Log.d("AUDIO EDITOR TAG",
                        "testing tag ringtone createMediaPlayer: \n cropleft ${fragment.rangeStart} cropright ${fragment.rangeEnd}")
                }

                fragment.getMainBinding().loader.visibility = View.GONE
                fragment.getMainBinding().waveform.visibility = View.VISIBLE
                fragment.getMainBinding().rangeSeekBar.visibility = View.VISIBLE


                fragment.getMainBinding().waveform.waveWidth = 4f
                fragment.getMainBinding().waveform.maxProgress = 100f

                val currentPosition = player.currentPosition
                val totalDuration = player.duration
                fragment.getMainBinding().tvCurrentDuration.text = AppUtils.formatTime(currentPosition)
                fragment.getMainBinding().tvEndDuration.text = AppUtils.formatTime(totalDuration)
                // Multiplying and dividing by 100 cancel out, so this is the fraction times the
                // duration: 0.375 of 120000 gives 45000 ms for the left label.
                val start = fragment.rangeStart * 100 * totalDuration / 100
                val end = fragment.rangeEnd * 100 * totalDuration / 100
                fragment.getMainBinding().tvCropWindowLeft.text = AppUtils.formatTime(start.toInt())
                fragment.getMainBinding().tvCropWindowRight.text = AppUtils.formatTime(end.toInt())
                val start1 = fragment.rangeStart
                val end1 = fragment.rangeEnd
                // The range is applied a second time, in a coroutine queued on the main
                // dispatcher, and only while the fragment still holds a player.
                fragment.apply {
                    if (mediaPlayer != null)
                        CoroutineScope(Dispatchers.Main).launch {
                            getMainBinding().rangeSeekBar.setRange(start1, end1)
                        }
                }


                // Set last. Type 7 in DaltaViaClickAction refuses to save until this is true.
                fragment.isProcessing = true
            }
        }

    }
}
