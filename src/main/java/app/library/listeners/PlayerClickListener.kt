/*
 * Handles the library player's play/pause button and the delete dialog's confirm and cancel
 * buttons, and mode selects which one. Play/pause toggles fragment.mediaPlayer, swaps the button
 * icon and starts or stops the progressRunnable on the fragment's handler, so progress updates run
 * only while audio plays. Confirm deletes the current file and refreshes the list in coroutines,
 * then dismisses the detailsDialog that DetailsMenuClickListener stored on the fragment.
 */
package app.library.listeners

import android.view.View
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PlayerClickListener(
    val fragment: LibraryAudioPlayerFragment,
    val mode:     Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {

            0 -> { // PlayPauseButton
                fragment.mainActivity?.logAnalyticsEvent("play_audio_from_library")
                val mp             = fragment.mediaPlayer ?: return
                // MediaPlayer.isPlaying throws IllegalStateException when the player is in an
                // invalid state, and in that case the tap does nothing.
                val isPlaying = try { mp.isPlaying } catch (e: Exception) { return }
                val runnable  = fragment.progressRunnable
                val handler   = fragment.handler
                try {
                    if (!isPlaying) {
                        mp.start()
                        fragment.binding.playPauseButton.setImageResource(R.drawable.pause_button)
                        // The first progress update runs 100 ms after start, and removeCallbacks
                        // on pause stops further updates.
                        handler.postDelayed(runnable, 100)
                    } else {
                        mp.pause()
                        fragment.binding.playPauseButton.setImageResource(R.drawable.play_button)
                        handler.removeCallbacks(runnable)
                    }
                } catch (e: Exception) { /* ignore */ }
            }

            1 -> { // Delete dialog — Confirm
                val path = fragment.currentItem?.path!!
                val file = File(path)
                // Deletion and refresh run as two separate coroutines in new scopes on the main
                // dispatcher, so neither is tied to the fragment's lifecycle.
                CoroutineScope(Dispatchers.Main).launch(block = deleteFileBlock(fragment, file))
                CoroutineScope(Dispatchers.Main).launch(block = refreshListBlock(fragment))
                // Launching on Dispatchers.Main from the UI thread queues the blocks, so this
                // notification and the dismiss below run before either block starts.
                fragment.context?.let { AppUtils.notifyFilesChanged(it) }

                fragment.detailsDialog?.dismiss()
            }

            2 -> { // Delete dialog — Cancel
                fragment.detailsDialog?.dismiss()
            }

            else -> { // Dismiss the dialog
                fragment.detailsDialog?.dismiss()
            }
        }
    }
}
