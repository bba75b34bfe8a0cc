/*
 * Reacts to the user dragging a waveform seek bar by seeking the fragment's player to the touched
 * point and drawing a single light green marker there. Mode 0 drives the main editor's waveform
 * and also updates the time label. Any other mode drives the trim sheet's waveform and leaves the
 * label alone. Progress changes not made by the user are ignored, so programmatic updates never
 * seek the player.
 */
package app.recorder.files

import androidx.core.content.ContextCompat
import app.audio2.formatDuration
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment

class WaveformSeekListener(
    val fragment: EditAudioFragment,
     val mode: Int
) :
    app.waveform.WaveformSeekListener {
    override fun onProgressChanged(bar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
        when (mode) {
            0 -> {
                if (fromUser) {
                    // Progress is a percentage of the track. For example, a duration of 180000 ms
                    // at progress 25 gives 45000 ms, which is shown and sought to.
                    val position =
                        fragment.player.duration * progress / 100

                    fragment.binding.timeText.text = position.toInt().formatDuration()
                    fragment.player.seekTo(position.toInt())

                    fragment.context?.let {

                        fragment.binding.waveformSeekBar.markerColor = (
                            ContextCompat.getColor(
                                it,
                                R.color.light_green
                            )
                        )
                    }

                    // A fresh one-entry map is built on each drag, so assigning it replaces any
                    // earlier marker with one at the current progress and an empty label.
                    val pointsWithMarkers: MutableMap<Float, String?> = HashMap()
                    pointsWithMarkers.put(progress, "")
                    // mapValues turns the nullable values into plain strings to match the marker's
                    // type.
                    fragment.binding.waveformSeekBar.marker = pointsWithMarkers.mapValues { it.value ?: "" }


                }
            }

            else -> {
                if (fromUser) {
                    val position =
                        fragment.player.duration * progress / 100

                    // The trim sheet's waveform uses the same percentage-to-milliseconds
                    // conversion but updates no time label.
                    fragment.player.seekTo(position.toInt())
                    fragment.context?.let {

                        fragment.trimBinding.waveformSeekBar.markerColor = (
                            ContextCompat.getColor(
                                it,
                                R.color.light_green
                            )
                        )
                    }

                    val pointsWithMarkers: MutableMap<Float, String?> = HashMap()
                    pointsWithMarkers.put(progress, "")
                    fragment.trimBinding.waveformSeekBar.marker = pointsWithMarkers.mapValues { it.value ?: "" }

                }
            }
        }


    }
}
