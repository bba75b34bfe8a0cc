/*
 * Turns user drags on a waveform seek bar into MediaPlayer seeks, reading progress as a percentage
 * of the duration. Type 0 serves the trim sheet: it seeks only when the sheet is save-ready with
 * its loader hidden, and it moves a light-green marker to the new spot. Other types seek on any
 * user change. Changes made with fromUser false are ignored, so setting progress from code never
 * causes a seek.
 */
package app.listeners

import android.view.View
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import app.waveform.WaveformSeekListener as OnProgressChangedListener

class WaveformSeekListener(val audioToVideo: AudioToVideo, val type: Int) : OnProgressChangedListener {
    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
        when (type) {
            0 -> {
                if (fromUser && audioToVideo.isSaveReady && audioToVideo.trimBinding.loader.visibility != View.VISIBLE) {
                    // For example, progress 25 on a 180000 ms track seeks to 45000 ms.
                    val seekValue = (audioToVideo.mediaPlayer!!.duration * progress / 100).toInt()
                    audioToVideo.mediaPlayer!!.seekTo(seekValue)
                    
                    audioToVideo.context?.let {
                        audioToVideo.trimBinding.waveformBottomSheet.markerColor = ContextCompat.getColor(it, R.color.light_green)
                    }
                    // A new one-entry map replaces the markers, so only the dragged point stays
                    // marked.
                    audioToVideo.trimBinding.waveformBottomSheet.marker = hashMapOf(progress to "")
                }
            }
            else -> {
                if (fromUser) {
                    // Progress is a Float, so this order of operations gives the same result: 50.5
                    // on 1000 ms seeks to 505 ms.
                    val seekValue = (progress * audioToVideo.mediaPlayer!!.duration / 100).toInt()
                    audioToVideo.mediaPlayer!!.seekTo(seekValue)
                }
            }
        }
    }

}
