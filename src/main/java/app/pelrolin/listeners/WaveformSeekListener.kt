/*
 * Reacts to drags of the two waveform handles by storing their positions on the fragment, updating
 * the time labels and seeking the fragment's media player to the left handle. Both callbacks set
 * positionChanged and call updateProgress after seeking, so the fragment's progress display
 * follows the handles. They read mediaPlayer directly, so it must be initialized before the slider
 * reports changes.
 */
package app.pelrolin.listeners

import android.util.Log
import app.audio2.AppUtils
import app.databinding.FragmentPelroLinBinding
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import range.RangeSliderListener as WaveformToggleListener

class WaveformSeekListener(
    private val fragment: VideoToAudioFragment,
    private val binding: FragmentPelroLinBinding
) : WaveformToggleListener{
    override fun onLeftPositionChanged(position: Float) {
        fragment.positionChanged = true
        fragment.leftPosition = position
        Log.d("AUDIO EDITOR TAG", "run: lllllllllllllllllllllllllll ${fragment.mediaPlayer.currentPosition}")
        // The position is scaled as a fraction of the duration: multiplying by 100 and dividing by
        // 100.0f leaves position times duration. For example, 0.25 of a 200000 ms track seeks to
        // 50000 ms.
        val seekTo = (position * 100 * fragment.mediaPlayer.duration / 100.0f).toInt()
        binding.leftTimeText.text = AppUtils.formatTime(seekTo)
        Log.d("AUDIO EDITOR TAG", "leftTogglePositionChanged: $seekTo")
        Log.d("AUDIO EDITOR TAG", "leftTogglePositionChanged: ${AppUtils.formatTime(seekTo)}")
        fragment.mediaPlayer.seekTo(seekTo)
        fragment.updateProgress()
        Log.d("TAG", "rightTogglePositionChanged: paths list ${fragment.paths}")
    }

    override fun onRightPositionChanged(position: Float) {
        fragment.positionChanged = true
        fragment.rightPosition = position

        Log.d("AUDIO EDITOR TAG", "run: rrrrrrrrrrrrrrrrrrrrrrr ${fragment.mediaPlayer.currentPosition}")
        // Moving the right handle only relabels the end time. Playback is still sought to the
        // stored left position, so the preview restarts from the start of the selection.
        val seekToL = (fragment.leftPosition * 100 * fragment.mediaPlayer.duration / 100.0f).toInt()
        binding.rightTimeText.text = AppUtils.formatTime((position * 100 * fragment.mediaPlayer.duration / 100.0f).toInt())
        fragment.mediaPlayer.seekTo(seekToL)
        fragment.updateProgress()
        Log.d("TAG", "rightTogglePositionChanged: paths list ${fragment.paths}")
    }

}
