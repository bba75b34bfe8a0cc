/*
 * When playback ends, the view that type names is reset. Type 0 resets the main waveform and type
 * 1 the image seek bar, and both rewind by pausing and seeking to 0 so the player can start again
 * without a new prepare. Any other type restarts playback at once, so the trim sheet's preview
 * loops.
 */
package app.listeners

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import app.audio2.AppUtils

class PlaybackCompletionListener(val audioToVideo: AudioToVideo, val type: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        when (type) {
            0 -> {
                audioToVideo.mainBinding.waveform.progress = 0f
                audioToVideo.mediaPlayer!!.apply {
                    pause()
                    seekTo(0)
                }
                audioToVideo.mainBinding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                audioToVideo.mainBinding.textView7.text = "00:00"
            }
            1 -> {
                audioToVideo.mainBinding.imageSeekBar.progress = 0
                audioToVideo.mediaPlayer!!.apply {
                    pause()
                    seekTo(0)
                }
                audioToVideo.mainBinding.audioPlayBtn2.setImageResource(R.drawable.audio_play_white_btn)
                // The time text shows zero against the full length, for example 00:00/03:25.
                audioToVideo.mainBinding.timeText.text = "00:00/${AppUtils.formatDuration(audioToVideo.mediaPlayer!!.duration)}"
            }
            else -> {
                audioToVideo.trimBinding.waveformBottomSheet.progress = 0f
                // The marker map is replaced with a single entry at 0, matching the rewound
                // progress.
                audioToVideo.trimBinding.waveformBottomSheet.marker = hashMapOf(0f to "")
                audioToVideo.mediaPlayer!!.start()
            }
        }
    }
}
