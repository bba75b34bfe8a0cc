/*
 * Runs one tick of a playback progress loop for the merge screen. While the target's player is
 * playing, it mirrors the player's position onto a seek bar and reposts itself on the target's
 * handler every 100 ms. In normal mode the main binding's seek bar, both time labels and a single
 * marker follow the position. In trim mode the trim binding's seek bar follows it, and playback is
 * kept inside the range set by startFraction and endFraction. The loop stops on its own once the
 * player is null or paused, so whoever resumes playback has to post it again.
 */
package app.runner

import android.util.Log
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import app.audio2.AppUtils
import app.audio2.AppUtils.progressPercent
import androidx.core.content.ContextCompat
import java.util.HashMap

/** PlaybackProgressUpdater kind 20, written for another version of the merge screen; nothing in the build posts it. */
internal fun PlaybackProgressUpdater.updateMergeAudiosProgress() {
    val target = this.target as MergeAudiosFragment
    val mediaPlayer = target.mediaPlayer
    // Nothing is reposted when this check fails, which is what ends the loop.
    if (mediaPlayer != null && mediaPlayer.isPlaying) {
        if (!target.isTrimming) {
            val progressFraction = mediaPlayer.progressPercent()
            target.binding.seekBar.progress = progressFraction
            target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            target.binding.positionText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            target.context?.let { ctx -> target.binding.seekBar.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
            run {
                // A fresh one-entry map replaces the old one on each tick, so only the current
                // position carries a marker.
                val markers = HashMap<Float, String>()
                markers[target.binding.seekBar.progress] = ""
                target.binding.seekBar.marker = markers
            }
        } else {
            val progressFraction = mediaPlayer.progressPercent()
            target.trimBinding.seekBar.progress = progressFraction
            target.context?.let { ctx -> target.binding.seekBar.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
            run {
                val markers = HashMap<Float, String>()
                markers[target.trimBinding.seekBar.progress] = ""
                target.trimBinding.seekBar.marker = markers
            }
            val durationMs = mediaPlayer.duration
            // Both bounds are in milliseconds. Multiplying by 100 and then dividing by 100 reduces
            // to fraction times duration, so a startFraction of 0.25 on a 200000 ms track gives
            // 50000.
            val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
            val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
            // Reaching the end jumps back to the start. The second check also pulls a position
            // that lies before the range, such as one left by a seek, back into it.
            if (mediaPlayer.currentPosition >= endSeconds) mediaPlayer.seekTo(startSeconds)
            if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
        }
        // The repost happens only while playing, 100 ms apart, so the labels and bar refresh about
        // ten times a second.
        target.handler.postDelayed(this, 100L)
    }
}
