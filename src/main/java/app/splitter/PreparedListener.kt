/*
 * Runs when a MediaPlayer has prepared. It starts loading the matching waveform for uri in a
 * coroutine on the main dispatcher, sets that waveform view's wave width to 4 and its max progress
 * to 100, and attaches a CompletionListener to the same player. Type 0 is the original player, 1
 * is the left, and anything else is the right.
 */
package app.splitter

import android.media.MediaPlayer
import android.net.Uri
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreparedListener(
    private val fragment: LRSplitterFragment,
    private val uri: Uri,
    private val type: Int,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        val currentFragment = fragment
        when (type) {
            0 -> {
                // launch does not wait for loading to finish, so the view settings below do not
                // depend on it. The new scope is not tied to the fragment.
                CoroutineScope(Dispatchers.Main).launch {
                    currentFragment.loadOriginalWaveform(uri)
                }
                currentFragment.binding.waveformOne.waveWidth = 4.0f
                currentFragment.binding.waveformOne.maxProgress = 100.0f
                // Code 2 reaches CompletionListener's else branch, which is the original player.
                mp.setOnCompletionListener(CompletionListener(currentFragment, 2))
            }
            1 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    currentFragment.loadLeftWaveform(uri)
                }
                currentFragment.binding.waveformTwo.waveWidth = 4.0f
                currentFragment.binding.waveformTwo.maxProgress = 100.0f
                // The left player uses code 1 in both listeners.
                mp.setOnCompletionListener(CompletionListener(currentFragment, 1))
            }
            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    currentFragment.loadRightWaveform(uri)
                }
                currentFragment.binding.waveformThree.waveWidth = 4.0f
                currentFragment.binding.waveformThree.maxProgress = 100.0f
                // The codes are reversed between the two listeners. The right player is the else
                // branch here but type 0 in CompletionListener.
                mp.setOnCompletionListener(CompletionListener(currentFragment, 0))
            }
        }
    }

}
