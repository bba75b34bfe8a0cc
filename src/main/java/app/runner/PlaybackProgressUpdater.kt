/*
 * Refreshes the playback UI of many editor screens from one Runnable. The constructor takes a host
 * screen and an integer kind, and run() uses the kind to pick one update routine for that host.
 * Each routine reads the host's player and, while it reports playing, pushes the position to the
 * host's waveform or seek bar, time text and marker, applies any looping or range rule, then
 * reposts this same instance on the host's handler after 100 ms. When no player is playing,
 * nothing is reposted, so the chain ends and the host must post again to resume. Host fields such
 * as range fractions are read fresh on every tick, so changes made by the UI take effect on the
 * next tick.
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

/**
 * One Runnable whose action is chosen by kind. target is cast to a type that depends on kind, so a
 * mismatched pair fails with ClassCastException inside run(). Any kind above 28 takes the
 * volume-boost branch. Kinds 0-13 were library runnables R8 merged into this class (appcompat,
 * lifecycle, Room, Glide, Media3 internals); those libraries run their own, so they are not here.
 */
class PlaybackProgressUpdater(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * Each branch reposts this same instance, so one object keeps ticking for as long as its
     * player plays, and posting a second instance would double the tick rate.
     */
    override fun run() {
        when (kind) {
            14 -> updateAudioToVideoProgress()
            15 -> updateCompressProgress()
            16 -> updateConvertFormatProgress()
            17 -> updateEqualizerProgress()
            18 -> updateInsertAudioProgress()
            19 -> updateLRSplitterProgress()
            // Kind 20 (merge: isTrimming, binding, trimBinding.seekBar, startFraction/endFraction, handler), written for
            // another version of that screen, is in PlaybackProgressUpdaterOtherKinds.kt: nothing in the build posts it.
            21 -> updateMixAudioProgress()
            22 -> updateJalleRiaProgress()
            23 -> updateEditAudioProgress()
            24 -> updateRingtoneProgress()
            25 -> updateAudioSpeedProgress()
            26 -> updateQuabeZaProgress()
            27 -> updateTrimAudioProgress()
            28 -> updatePelroLinProgress()
            else -> updateAlveLioProgress()
        }
    }

    /**
     * Has two modes chosen by isMuted: the main view shows position and time, and the trim sheet
     * loops playback between two fractions of the duration.
     */
    private fun updateAudioToVideoProgress() {
        val target = this.target as AudioToVideo
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            if (!target.isMuted) {
                val progressFraction = mediaPlayer.progressPercent()
                val currentPosition = mediaPlayer.currentPosition
                // When saveEnabled is set, the integer image seek bar gets the truncated progress
                // and the text shows "current/total". Otherwise the float waveform gets the exact
                // progress and only the current time is shown.
                if (target.saveEnabled) {
                    target.mainBinding.imageSeekBar.setProgress(progressFraction.toInt())
                    target.mainBinding.timeText.text =
                        AppUtils.formatDuration(currentPosition) + "/" + AppUtils.formatDuration(mediaPlayer.duration)
                } else {
                    target.mainBinding.waveform.progress = progressFraction
                    target.mainBinding.textView7.text = AppUtils.formatDuration(currentPosition)
                }
            } else {
                // In trim mode, volumeLevel and playbackSpeed act as the start and end fractions
                // of the loop window.
                val progressFraction = mediaPlayer.progressPercent()
                target.trimBinding.waveformBottomSheet.progress = progressFraction
                // The colour is set only while the fragment has a context. On a tick without one,
                // the progress and marker still update.
                target.context?.let { ctx -> target.trimBinding.waveformBottomSheet.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
                run {
                    // A fresh single-entry map replaces the old one on every tick, so exactly one
                    // marker follows the play head instead of markers piling up.
                    val markers = HashMap<Float, String>()
                    markers[target.trimBinding.waveformBottomSheet.progress] = ""
                    target.trimBinding.waveformBottomSheet.marker = markers
                }
                val durationMs = mediaPlayer.duration
                // The ×100 and ÷100 cancel, leaving fraction × duration in ms, the unit seekTo
                // takes. For example, a trim start (volumeLevel) of 0.25 with a 200 000 ms duration gives 50 000.
                val startSeconds = (target.volumeLevel * 100f * durationMs.toFloat() / 100f).toInt()
                // With playbackSpeed 0.75 and a 200 000 ms duration, the end point is 150 000 ms.
                val endSeconds = (target.playbackSpeed * 100f * durationMs.toFloat() / 100f).toInt()
                // The end check runs first, so a play head past the end wraps to the start. The
                // second check then pulls a play head that sits before the window up to its start.
                if (mediaPlayer.currentPosition >= endSeconds) mediaPlayer.seekTo(startSeconds)
                if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
            }
            // The repost sits outside the mode branches, so both modes keep ticking while the
            // player plays.
            target.progressHandler.postDelayed(this, 100L)
        }
    }

    /**
     * Moves the waveform along and restarts from zero when the position reaches the duration. This
     * loop runs only while isPlaying is still true at that moment.
     */
    private fun updateCompressProgress() {
        val target = this.target as AudioCompressFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = mediaPlayer.progressPercent()
            target.binding.waveform.progress = progressFraction
            // For a 90 000 ms file, a position reading of 90 000 or more seeks to 0 and calls
            // start again.
            if (mediaPlayer.currentPosition >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * Does the same as the compress routine, on the ConvertFormat host's waveform and handler.
     */
    private fun updateConvertFormatProgress() {
        val target = this.target as ConvertFormat
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = mediaPlayer.progressPercent()
            target.binding.waveform.progress = progressFraction
            if (mediaPlayer.currentPosition >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * Does the same as the compress routine, on the EqualizerFragment host's waveform and handler.
     */
    private fun updateEqualizerProgress() {
        val target = this.target as EqualizerFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = mediaPlayer.progressPercent()
            target.binding.waveform.progress = progressFraction
            if (mediaPlayer.currentPosition >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * All work, including the repost, is inside the try. Any exception therefore ends the tick
     * chain silently, with nothing logged.
     */
    private fun updateInsertAudioProgress() {
        val target = this.target as InsertAudioFragment
        try {
            val mediaPlayer = target.mediaPlayer
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                val progressFraction = mediaPlayer.progressPercent()
                target.binding.waveform.progress = progressFraction
                // The same formatted time goes to both the current-duration text and the left
                // crop-window label.
                target.binding.tvCurrentDuration.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.binding.tvCropWindowLeft.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.context?.let { ctx -> target.binding.waveform.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
                run {
                    val markers = HashMap<Float, String>()
                    // Clamps the marker away from the bar's ends. A progress of 0.4 puts the
                    // marker at 1.0, 99.7 puts it at 99.0, and 50.2 stays at 50.2. The progress
                    // itself is left unclamped.
                    if (target.binding.waveform.progress < 1.0f) markers[1.0f] = "" else if (target.binding.waveform.progress > 99.5) markers[99.0f] = "" else markers[target.binding.waveform.progress] = ""
                    target.binding.waveform.marker = markers
                }
                // Converts milliseconds to seconds as a Double, so 12 345 ms becomes 12.345. The
                // host's insert point therefore tracks the play head on every tick.
                target.insertPointSeconds = mediaPlayer.currentPosition.toDouble() / 1000
                target.mainHandler.postDelayed(this, 100L)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Checks three players in order, and only the first one playing is updated and keeps the chain
     * alive.
     */
    private fun updateLRSplitterProgress() {
        val target = this.target as LRSplitterFragment
        val mediaPlayer1 = target.mediaPlayer1
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying) {
            // The first player drives the shared seek bar without a time label. The second and
            // third drive the left and right bars and their own time texts.
            target.binding.seekBar.progress = mediaPlayer1.progressPercent().toInt()
            target.playbackHandler.postDelayed(this, 100L)
        } else {
            val mediaPlayer2 = target.mediaPlayer2
            if (mediaPlayer2 != null && mediaPlayer2.isPlaying) {
                target.binding.leftProgressBar.progress = mediaPlayer2.progressPercent().toInt()
                target.binding.fromDuration.text = AppUtils.formatDuration(mediaPlayer2.currentPosition)
                target.playbackHandler.postDelayed(this, 100L)
            } else {
                val mediaPlayer3 = target.mediaPlayer3
                if (mediaPlayer3 != null && mediaPlayer3.isPlaying) {
                    target.binding.rightProgressBar.progress = mediaPlayer3.progressPercent().toInt()
                    target.binding.toDuration.text = AppUtils.formatDuration(mediaPlayer3.currentPosition)
                    target.playbackHandler.postDelayed(this, 100L)
                }
            }
        }
    }

    /**
     * Uses an integer seek bar, so the progress is truncated, and restarts from zero at the end
     * like the other looping screens.
     */
    private fun updateMixAudioProgress() {
        val target = this.target as MixAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = mediaPlayer.progressPercent()
            target.binding.seekBar.progress = progressFraction.toInt()
            target.binding.tvCurrentDuration.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            if (mediaPlayer.currentPosition >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * Checks two players in order, and the first one playing wins.
     */
    private fun updateJalleRiaProgress() {
        val target = this.target as JalleRiaFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            // Unlike the integer bars elsewhere, this seek bar takes the float progress directly.
            target.binding.seekBar.progress = mediaPlayer.progressPercent()
            target.progressHandler.postDelayed(this, 100L)
        } else {
            val mediaPlayer2 = target.mediaPlayer2
            if (mediaPlayer2 != null && mediaPlayer2.isPlaying) {
                target.binding.seekBar2.progress = mediaPlayer2.progressPercent()
                // Only the second player updates a time label.
                target.binding.timeText2.text = AppUtils.formatDuration(mediaPlayer2.currentPosition)
                target.progressHandler.postDelayed(this, 100L)
            }
        }
    }

    /**
     * Does the same as the compress routine, on the AudioSpeedFragment host.
     */
    private fun updateAudioSpeedProgress() {
        val target = this.target as AudioSpeedFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = mediaPlayer.progressPercent()
            target.binding.waveform.progress = progressFraction
            if (mediaPlayer.currentPosition >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * Reached for kind 29 and every kind not matched above.
     */
    private fun updateAlveLioProgress() {
        val target = this.target as AlveLioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            val progressFraction = mediaPlayer.progressPercent()
            target.binding.waveform.progress = progressFraction
            if (mediaPlayer.currentPosition >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * isTrimMode picks between the main waveform, which only tracks the play head, and the trim
     * waveform, which also confines playback to the trimStart..trimEnd window.
     */
    private fun updateEditAudioProgress() {
        val target = this.target as EditAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            if (!target.isTrimMode) {
                val progress = mediaPlayer.progressPercent()
                target.binding.waveformSeekBar.progress = progress
                target.binding.timeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
                target.context?.let { ctx -> target.binding.waveformSeekBar.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.binding.waveformSeekBar.progress] = ""
                    target.binding.waveformSeekBar.marker = markers
                }
            } else {
                val progress = mediaPlayer.progressPercent()
                target.trimBinding.waveformSeekBar.progress = progress
                val durationMs = mediaPlayer.duration
                // For example, trimStart 0.1 with a 60 000 ms duration gives 6 000 ms, and trimEnd
                // 0.5 gives 30 000 ms.
                val startSeconds = (target.trimStart * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.trimEnd * 100f * durationMs.toFloat() / 100f).toInt()
                target.context?.let { ctx -> target.trimBinding.waveformSeekBar.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.trimBinding.waveformSeekBar.progress] = ""
                    target.trimBinding.waveformSeekBar.marker = markers
                }
                // Reaching the end wraps to the start, so the trim window plays in a loop rather
                // than stopping.
                if (mediaPlayer.currentPosition >= endSeconds) mediaPlayer.seekTo(startSeconds)
                if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
            }
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * Plays the rangeStart..rangeEnd window once. On reaching the end it rewinds to the start and
     * asks the host to pause.
     */
    private fun updateRingtoneProgress() {
        val target = this.target as DaltaViaFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            Log.d("AUDIO EDITOR TAG", "run: ffffffffff " + mediaPlayer.currentPosition)
            val progressFraction = mediaPlayer.progressPercent()
            target.getMainBinding().waveform.progress = progressFraction
            target.context?.let { ctx -> target.getMainBinding().waveform.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
            run {
                val markers = HashMap<Float, String>()
                markers[target.getMainBinding().waveform.progress] = ""
                target.getMainBinding().waveform.marker = markers
            }
            val durationMs = mediaPlayer.duration
            val startSeconds = (target.rangeStart * 100f * durationMs.toFloat() / 100f).toInt()
            val endSeconds = (target.rangeEnd * 100f * durationMs.toFloat() / 100f).toInt()
            // With rangeEnd 0.8 on a 50 000 ms file, any position of 40 000 ms or more triggers
            // the rewind and pausePlayback.
            val didPause = mediaPlayer.currentPosition >= endSeconds
            if (didPause) {
                mediaPlayer.seekTo(startSeconds)
                target.pausePlayback()
            }
            // Pulls a play head that sits before the window up to its start, for example after the
            // user drags rangeStart past the current position.
            if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
            target.getMainBinding().tvCurrentDuration.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            Log.d("AUDIO EDITOR TAG", "run: afterrrrrrr " + mediaPlayer.currentPosition)
            // This tick reposts even after pausePlayback. The chain ends on a later tick only once
            // isPlaying reports false.
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * The first player takes priority. The active bar's marker is light green and the other's
     * transparent, so only one marker shows.
     */
    private fun updateQuabeZaProgress() {
        // A single current-time text is shared by both waveforms, so it always shows whichever
        // player is active.
        val target = this.target as QuabeZaFragment
        val startMediaPlayer = target.mediaPlayer1
        if (startMediaPlayer != null && startMediaPlayer.isPlaying) {
            val progressFraction = startMediaPlayer.progressPercent()
            target.binding.waveform.progress = progressFraction
            target.binding.tvCurrentDuration.text = AppUtils.formatTime(startMediaPlayer.currentPosition)
            target.context?.let { ctx ->
                target.binding.waveform2.markerColor = ContextCompat.getColor(ctx, R.color.transparent)
                target.binding.waveform.markerColor = ContextCompat.getColor(ctx, R.color.light_green)
            }
            run {
                val markers = HashMap<Float, String>()
                // Uses the same 1.0 and 99.0 marker clamp as the insert screen. The waveform
                // progress is left unclamped.
                if (target.binding.waveform.progress < 1.0f) markers[1.0f] = "" else if (target.binding.waveform.progress > 99.5) markers[99.0f] = "" else markers[target.binding.waveform.progress] = ""
                target.binding.waveform.marker = markers
            }
            target.mainHandler.postDelayed(this, 100L)
        } else {
            // Reached only when the first player is absent or not playing.
            val endMediaPlayer = target.mediaPlayer2
            if (endMediaPlayer != null && endMediaPlayer.isPlaying) {
                val progressFraction = endMediaPlayer.progressPercent()
                target.binding.waveform2.progress = progressFraction
                target.binding.tvCurrentDuration.text = AppUtils.formatTime(endMediaPlayer.currentPosition)
                target.context?.let { ctx ->
                    target.binding.waveform.markerColor = ContextCompat.getColor(ctx, R.color.transparent)
                    target.binding.waveform2.markerColor = ContextCompat.getColor(ctx, R.color.light_green)
                }
                run {
                    val markers = HashMap<Float, String>()
                    if (target.binding.waveform2.progress < 1.0f) markers[1.0f] = "" else if (target.binding.waveform2.progress > 99.5) markers[99.0f] = "" else markers[target.binding.waveform2.progress] = ""
                    target.binding.waveform2.marker = markers
                }
                target.mainHandler.postDelayed(this, 100L)
            }
        }
    }

    /**
     * Has two modes selected by flags. isTrimAudio plays only the crop window and pauses at its
     * end, while isTrimOutAudio plays everything except the crop window. With neither flag set,
     * only the logging and repost run.
     */
    private fun updateTrimAudioProgress() {
        val target = this.target as TrimAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            Log.d("AUDIO EDITOR TAG", "run: ffffffffff " + mediaPlayer.currentPosition)
            if (target.isTrimAudio) {
                val progressFraction = mediaPlayer.progressPercent()
                target.binding.waveformView.progress = progressFraction
                target.context?.let { ctx -> target.binding.waveformView.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.binding.waveformView.progress] = ""
                    target.binding.waveformView.marker = markers
                }
                val durationMs = mediaPlayer.duration
                // With cropLeft 0.2 and cropRight 0.5 on a 60 000 ms file, the window is 12 000 to
                // 30 000 ms.
                val startSeconds = (target.cropLeft * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.cropRight * 100f * durationMs.toFloat() / 100f).toInt()
                // Reaching cropRight rewinds to cropLeft and calls pauseAudio, so this mode plays
                // the window once per press.
                val didPause = mediaPlayer.currentPosition >= endSeconds
                if (didPause) {
                    mediaPlayer.seekTo(startSeconds)
                    target.pauseAudio()
                }
                if (mediaPlayer.currentPosition < startSeconds) mediaPlayer.seekTo(startSeconds)
                target.binding.currentTime.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            } else if (target.isTrimOutAudio) {
                val progressFraction = mediaPlayer.progressPercent()
                target.binding.waveformView.progress = progressFraction
                target.context?.let { ctx -> target.binding.waveformView.markerColor = ContextCompat.getColor(ctx, R.color.light_green) }
                run {
                    val markers = HashMap<Float, String>()
                    markers[target.binding.waveformView.progress] = ""
                    target.binding.waveformView.marker = markers
                }
                val durationMs = mediaPlayer.duration
                val startSeconds = (target.cropLeft * 100f * durationMs.toFloat() / 100f).toInt()
                val endSeconds = (target.cropRight * 100f * durationMs.toFloat() / 100f).toInt()
                // Skips over the selected range
                val outsideStart = mediaPlayer.currentPosition
                // Using the window above, a position of 15 000 ms jumps to 30 000. The interval is
                // half-open, so exactly 30 000 is left alone.
                if (startSeconds <= outsideStart && outsideStart < endSeconds) mediaPlayer.seekTo(endSeconds)
                val finished = mediaPlayer.currentPosition
                // The position is read again after the possible jump, and a play head at or past
                // the duration wraps to 0, so trim-out playback loops.
                if (finished >= mediaPlayer.duration) mediaPlayer.seekTo(0)
                target.binding.currentTime.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            }
            Log.d("AUDIO EDITOR TAG", "run: afterrrrrrr " + mediaPlayer.currentPosition)
            // The repost runs for either mode, and also when neither flag is set.
            target.handler.postDelayed(this, 100L)
        }
    }

    /**
     * Always loops the whole file at its end. When isTrimming is set, it also wraps from
     * endFraction back to startFraction.
     */
    private fun updatePelroLinProgress() {
        val target = this.target as VideoToAudioFragment
        val mediaPlayer = target.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            Log.d("AUDIO EDITOR TAG", "run: ffffffffff " + mediaPlayer.currentPosition)
            val progressFraction = mediaPlayer.progressPercent()
            // This seek bar takes the float progress directly.
            target.binding.seekBar.progress = progressFraction
            target.binding.currentTimeText.text = AppUtils.formatTime(mediaPlayer.currentPosition)
            Log.i("AUDIO EDITOR TAG", "curr pos: " + AppUtils.formatTime(mediaPlayer.currentPosition))
            target.context?.let { ctx ->
                target.binding.seekBar.markerColor = ContextCompat.getColor(ctx, R.color.light_green)
            }
            run {
                val markers = HashMap<Float, String>()
                markers[target.binding.seekBar.progress] = ""
                target.binding.seekBar.marker = markers
            }
            // The whole-file restart runs before the range check, so the range check reads the
            // position after any rewind to 0.
            if (mediaPlayer.currentPosition >= mediaPlayer.duration) {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
            val durationMs = mediaPlayer.duration
            val startSeconds = (target.startFraction * 100f * durationMs.toFloat() / 100f).toInt()
            Log.d("AUDIO EDITOR TAG", "run: left $startSeconds")
            val endSeconds = (target.endFraction * 100f * durationMs.toFloat() / 100f).toInt()
            Log.d("AUDIO EDITOR TAG", "run: crrrr " + mediaPlayer.currentPosition)
            Log.d("AUDIO EDITOR TAG", "run: right $endSeconds")
            // The flag is true once the position reaches or passes endFraction. With endFraction
            // 0.6 on 100 000 ms, that is from 60 000 ms on.
            val inRange = mediaPlayer.currentPosition >= endSeconds
            // Without isTrimming, playback passes the end fraction and continues to the whole-file
            // loop.
            if (inRange && target.isTrimming) {
                Log.d("AUDIO EDITOR TAG", "run: sdfsf")
                mediaPlayer.seekTo(startSeconds)
            }
            Log.d("AUDIO EDITOR TAG", "run: after ${mediaPlayer.currentPosition}")
            target.handler.postDelayed(this, 100L)
        }
    }
}
