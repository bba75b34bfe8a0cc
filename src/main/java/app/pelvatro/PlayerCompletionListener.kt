/*
 * Rewinds one of the fragment's two players when it finishes playing: mode 0 handles the first
 * player and waveform, any other mode the second. Each resets its waveform progress to 0, pauses,
 * seeks to 0 and restores the play icon.
 */
package app.pelvatro

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment

class PlayerCompletionListener(val fragment: PelvaTroFragment, val mode: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {when(mode){
        0-> {
            fragment.getMainBinding().waveform.progress = 0F
            fragment.mediaPlayer.pause()
            fragment.mediaPlayer.seekTo(0)
            fragment.getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
        }
        else-> {
            fragment.getMainBinding().waveform2.progress = 0F
            fragment.mediaPlayer2.pause()
            fragment.mediaPlayer2.seekTo(0)
            fragment.getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)

        }}
    }
}
