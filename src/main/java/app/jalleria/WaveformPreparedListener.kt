/*
 * Runs when a player finishes preparing. It launches a coroutine on the main dispatcher that loads
 * the waveform for uri, and it sets the matching seek bar's wave width and a progress maximum of
 * 100. It then attaches a completion listener. That listener is registered on the prepared player
 * mp, but its reset acts on the fragment's player fields.
 */
package app.jalleria

import android.media.MediaPlayer
import android.net.Uri
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Mode 0 prepares the first player's waveform, any other mode the second one.
class WaveformPreparedListener(
    private val fragment: JalleRiaFragment,
    private val uri: Uri,
    private val mode: Int
) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        when (mode) {
            0 -> {
                CoroutineScope(Dispatchers.Main).launch(block = LoadWaveformCoroutine(fragment, uri))

                fragment.binding.seekBar.waveWidth = 4f
                fragment.binding.seekBar.maxProgress = 100f

                // Completion mode 1 resets seekBar, mediaPlayer and btnPlayPause, the same seek
                // bar this branch sets up.
                mp.setOnCompletionListener(PlaybackCompletionListener(fragment, 1))
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch(block = LoadSecondWaveformCoroutine(fragment, uri))

                fragment.binding.seekBar2.waveWidth = 4f
                fragment.binding.seekBar2.maxProgress = 100f

                // The second player gets completion mode 0, which resets seekBar2,
                // mediaPlayer2 and timeText2.
                mp.setOnCompletionListener(PlaybackCompletionListener(fragment, 0))
            }
        }
    }
}
