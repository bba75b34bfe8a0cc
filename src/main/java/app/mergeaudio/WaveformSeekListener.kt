/*
 * Seeks playback to the point the user drags to on a waveform seek bar and marks that point.
 * percent is on a 0–100 scale and is converted to milliseconds of the current player's duration;
 * progress changes that do not come from the user are ignored. After seeking, the bar's marker
 * color is set to light_green and its marker map is set to a single entry at percent with an empty
 * label.
 */
package app.mergeaudio

import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import app.databinding.FragmentMergeAudiosBinding
import app.databinding.FragmentPelroLinBinding
import java.util.HashMap
import app.audio2.AppUtils
import app.waveform.WaveformSeekListener as OnWaveformProgressListener

/**
 * kind decides how fragment and binding are cast. Kind 0 means MergeAudiosFragment with
 * FragmentMergeAudiosBinding; any other kind means VideoToAudioFragment with
 * FragmentPelroLinBinding. A mismatched pair throws ClassCastException.
 */
class WaveformSeekListener(private val fragment: Fragment, private val binding: Any, private val kind: Int) : OnWaveformProgressListener {
    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, percent: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Only touch-driven changes seek, so progress updates set from code do not move
                // the player.
                if (fromUser) {
                    // Any exception, such as a null mediaPlayer, ends this handling silently.
                    try {
                        val duration = (fragment as MergeAudiosFragment).mediaPlayer!!.duration
                        // With a 200000 ms duration, percent 37.5 gives 75000 ms. Values at or
                        // past the duration seek to the end, and values at or below zero seek to
                        // 0, with both time labels updated to match.
                        val newPosition = (percent * duration) / 100
                        if (newPosition >= duration) {
                            (binding as FragmentMergeAudiosBinding).currentTimeText.text = AppUtils.formatTime(duration)
                            binding.seekTimeText.text = AppUtils.formatTime(duration)
                            fragment.mediaPlayer!!.seekTo(duration)
                        } else if (newPosition > 0) {
                            (binding as FragmentMergeAudiosBinding).currentTimeText.text = AppUtils.formatTime(newPosition.toInt())
                            binding.seekTimeText.text = AppUtils.formatTime(newPosition.toInt())
                            fragment.mediaPlayer!!.seekTo(newPosition.toInt())
                        } else if (newPosition <= 0) {
                            (binding as FragmentMergeAudiosBinding).currentTimeText.text = AppUtils.formatTime(0)
                            binding.seekTimeText.text = AppUtils.formatTime(0)
                            fragment.mediaPlayer!!.seekTo(0)
                        }
                        fragment.context?.let { ctx ->
                            fragment.mainBinding.waveformSeekBar.markerColor = ContextCompat.getColor(ctx, R.color.light_green)
                        }
                        val markerPercentage = percent
                        val markerText = ""
                        // A fresh one-entry map is built on each touch, so it holds only the
                        // current position.
                        val marker = HashMap<Float, String>()
                        marker.put(markerPercentage, markerText)
                        fragment.mainBinding.waveformSeekBar.marker = marker
                    } catch (e: Exception) {
                        // Empty catch block
                        }
                }
            }

            else -> {
                if (fromUser) {
                    Log.d("AUDIO EDITOR TAG", "run: gggggggggggggggggggggg")
                    // The video-to-audio branch converts the same way but neither clamps the
                    // position nor catches exceptions, and it updates only currentTimeText.
                    val duration = ((fragment as VideoToAudioFragment).mediaPlayer!!.duration * percent) / 100
                    (binding as FragmentPelroLinBinding).currentTimeText.text = AppUtils.formatTime(duration.toInt())
                    fragment.mediaPlayer!!.seekTo(duration.toInt())
                    fragment.context?.let { ctx ->
                        fragment.binding.waveformSeekBar.markerColor = ContextCompat.getColor(ctx, R.color.light_green)
                    }
                    val markerPercentage = percent
                    val markerText = ""
                    // As in the merge branch, the marker map holds just the latest touch position.
                    val marker = HashMap<Float, String>()
                    marker.put(markerPercentage, markerText)
                    fragment.binding.waveformSeekBar.marker = marker
                }
            }

        }
    }
}
