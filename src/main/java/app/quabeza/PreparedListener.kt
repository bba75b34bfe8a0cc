package app.quabeza

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment

/**
 * The split screen's first player is prepared: the screen is ready, the durations show, the first
 * waveform loads the file (path, else uri) and playback starts when isPlaying asks for it.
 */
class PreparedListener(
    val fragment: QuabeZaFragment,
    val path: String?,
    val isPlaying: Boolean,
    val uri: Uri?
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        fragment.isReady = true
        fragment.binding.tvCurrentDuration.text = AppUtils.formatDuration(0)
        fragment.binding.tvEndDuration.text = AppUtils.formatDuration(mp.duration)
        // Id 1 marks the first player for the completion listener.
        mp.setOnCompletionListener(QuabeZaCompletionListener(fragment, 1))
        fragment.binding.waveform.visibility = View.VISIBLE
        if (path != null) {
            fragment.binding.waveform.setSampleFromPath(path) { QuabeZaRunnable(fragment, 4).run() }
        } else if (uri != null) {
            fragment.binding.waveform.setSampleFromUri(uri) { QuabeZaRunnable(fragment, 6).run() }
        } else {
            fragment.exitFullscreen()
        }
        // Progress updates are posted only when playback starts here. Otherwise the screen waits
        // at 0.
        if (isPlaying) {
            mp.start()
            fragment.binding.btnPlayPause.setImageResource(R.drawable.pause_button)
            fragment.mainHandler.post(fragment.seekRunnable)
        }
    }
}
