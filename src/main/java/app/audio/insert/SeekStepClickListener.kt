/*
 * Click listener that moves the insert point of the loaded audio back one second in mode 0, or
 * forward one second in any other mode. Both branches compute the new position in seconds, then
 * update the two time labels and the waveform progress percentage. They then seek the player,
 * store the position as the fragment's insert point, and replace the waveform markers. Nothing
 * happens when there is no player or the step would leave the track.
 */
package app.audio.insert

import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment

import app.audio2.AppUtils
import java.util.HashMap

class SeekStepClickListener(
    private val fragment: InsertAudioFragment,
    private val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        when (mode) {
            0 -> { // seek back 1 second
                fragment.mainActivity?.logAnalyticsEvent("insert_audio_minus_click")
                if (fragment.mediaPlayer != null) {
                    val currentDuration = fragment.mediaPlayer!!.currentPosition / 1000.0f
                    val totalDuration = fragment.mediaPlayer!!.duration / 1000.0f
                    // Stepping back needs at least 1 s of elapsed time, so the new position never
                    // goes below 0. For example, a tap at 0.6 s does nothing.
                    if (currentDuration >= 1.0f) {
                        val newPos = currentDuration - 1
                        fragment.binding.tvCropWindowLeft.text = AppUtils.formatDuration((newPos * 1000).toInt())
                        fragment.binding.tvCurrentDuration.text = AppUtils.formatDuration((newPos * 1000).toInt())
                        // Progress is a percentage: 30 s into a 120 s track gives 25.
                        fragment.binding.waveform.progress = newPos / totalDuration * 100
                        fragment.mediaPlayer!!.seekTo((newPos * 1000).toInt())
                        fragment.insertPointSeconds = newPos.toDouble()
                        val markerMap = HashMap<Float, String>()
                        // The marker is kept away from the edges: below 1 it goes to 1.5, above
                        // 99.5 it goes to 99.0, and otherwise it sits at the progress value.
                        if (fragment.binding.waveform.progress < 1) {
                            markerMap[1.5f] = ""
                        } else if (fragment.binding.waveform.progress > 99.5) {
                            markerMap[99.0f] = ""
                        } else {
                            markerMap[fragment.binding.waveform.progress] = ""
                        }
                        // For tracks over 600000 ms, a second key may be added. At progress 1.2
                        // the map holds both 1.2 and 1.5; at 99.7 it holds 99.0 and 99.5; at 0.5
                        // both checks write 1.5, so it holds one entry.
                        if (fragment.mediaPlayer!!.duration > 600000) {
                            if (fragment.binding.waveform.progress < 1.5f) {
                                markerMap[1.5f] = ""
                            } else if (fragment.binding.waveform.progress > 99.5) {
                                markerMap[99.5f] = ""
                            } else {
                                markerMap[fragment.binding.waveform.progress] = ""
                            }
                        }
                        fragment.binding.waveform.marker = markerMap
                    }
                }
            }
            else -> { // seek forward 1 second
                fragment.mainActivity?.logAnalyticsEvent("insert_audio_plus_click")
                if (fragment.mediaPlayer != null) {
                    val currentDuration = fragment.mediaPlayer!!.currentPosition / 1000.0f
                    val totalDuration = fragment.mediaPlayer!!.duration / 1000.0f
                    // Stepping forward needs at least 1 s left. For example, at 9.2 s of 10.0 s,
                    // 9.2 <= 9.0 is false, so nothing happens.
                    if (currentDuration <= totalDuration - 1) {
                        val newPos = currentDuration + 1
                        fragment.binding.tvCropWindowLeft.text = AppUtils.formatDuration((newPos * 1000).toInt())
                        fragment.binding.tvCurrentDuration.text = AppUtils.formatDuration((newPos * 1000).toInt())
                        fragment.binding.waveform.progress = newPos / totalDuration * 100
                        // The seek position is in milliseconds, truncated by toInt.
                        fragment.mediaPlayer!!.seekTo((newPos * 1000).toInt())
                        fragment.insertPointSeconds = newPos.toDouble()
                        val markerMap = HashMap<Float, String>()
                        if (fragment.binding.waveform.progress < 1) {
                            markerMap[1.5f] = ""
                        } else if (fragment.binding.waveform.progress > 99.5) {
                            markerMap[99.0f] = ""
                        } else {
                            markerMap[fragment.binding.waveform.progress] = ""
                        }
                        if (fragment.mediaPlayer!!.duration > 600000) {
                            if (fragment.binding.waveform.progress < 1.5f) {
                                markerMap[1.5f] = ""
                            } else if (fragment.binding.waveform.progress > 99.5) {
                                markerMap[99.5f] = ""
                            } else {
                                markerMap[fragment.binding.waveform.progress] = ""
                            }
                        }
                        fragment.binding.waveform.marker = markerMap
                    }
                }
            }
        }
    }
}
