package app.quabeza

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment

/**
 * A split-screen player reached its end (id 1: the first part or the whole audio, 2: the second
 * part): the play button comes back and the progress updates stop.
 */
class QuabeZaCompletionListener(val fragment: QuabeZaFragment, val id: Int) : MediaPlayer.OnCompletionListener {

    /**
     * Runs when either player completes, and removing seekRunnable ends the posted progress
     * updates until playback restarts.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        fragment.binding.btnPlayPause.setImageResource(R.drawable.play_button)
        fragment.mainHandler.removeCallbacks(fragment.seekRunnable)
    }
}
