/*
 * Handles three merge-screen buttons, picked by kind: 0 steps forward through pathHistory, 1
 * toggles playback and any other value steps back. Undo and redo pause playback, point selectedUri
 * at the neighbouring history entry and reload the player through preparePlayer. Only then do they
 * move currentPathIndex and update the undo and redo buttons to match the new position.
 */
package app.mergeaudio

import android.net.Uri
import android.util.Log
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import app.databinding.FragmentMergeAudiosBinding
import java.io.File

class MergeAudiosUndoRedoAction(
    private val fragment: MergeAudiosFragment,
    private val binding: FragmentMergeAudiosBinding,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val mainActivity = fragment.mainActivity
        when (kind) {
            0 -> {
                mainActivity?.logAnalyticsEvent("redo_click_merge_audio_change")
                Log.d("TAG", "onViewCreated: redo ${binding.redoButton.isClickable}")
                Log.d("TAG", "onViewCreated: redo ${fragment.currentPathIndex}")
                // Redo needs a later entry: with three entries and index 1, it loads entry 2, the
                // index becomes 2 and, since that entry is last, redo is disabled.
                if (fragment.currentPathIndex < fragment.pathHistory.size - 1) {
                    Log.d("TAG", "onViewCreated: redo if")
                    fragment.pausePlayback()
                    // The path is read with currentPathIndex + 1 because the index is only
                    // advanced after preparePlayer is called.
                    fragment.selectedUri = Uri.fromFile(File(fragment.pathHistory[fragment.currentPathIndex + 1]))
                    fragment.blockTouches()
                    fragment.selectedUri?.let { fragment.preparePlayer(it, null) }
                    fragment.currentPathIndex += 1
                    if (fragment.currentPathIndex > 0)
                        fragment.enableUndo()
                    if (fragment.currentPathIndex == fragment.pathHistory.size - 1)
                        fragment.disableRedo()
                }
            }

            1 -> {
                mainActivity?.logAnalyticsEvent("merge_audio_play")
                fragment.context
                try {
                    // When the player is paused, this starts it, shows the pause icon and
                    // schedules progressRunnable after 100 ms; when it is playing, it pauses
                    // instead. Any exception from the player is ignored.
                    if (fragment.mediaPlayer != null && !fragment.mediaPlayer!!.isPlaying) {
                        fragment.mediaPlayer!!.start()
                        binding.playPauseButton.setImageResource(R.drawable.pause_button)
                        fragment.progressHandler.postDelayed(fragment.progressRunnable!!, 100)
                    } else if (fragment.mediaPlayer != null && fragment.mediaPlayer!!.isPlaying) {
                        fragment.pausePlayback()
                    }

                } catch (e: Exception) {
                    // Empty catch block
                    }
            }

            else -> {
                mainActivity?.logAnalyticsEvent("undo_click_merge_audio_change")
                Log.d("TAG", "onViewCreated: undo ${binding.undoButton.isClickable}")
                Log.d("TAG", "onViewCreated: undo ${fragment.currentPathIndex}")
                // Undo needs an earlier entry; reaching index 0 disables undo.
                if (fragment.currentPathIndex > 0 && fragment.pathHistory.size > 0) {
                    Log.d("TAG", "onViewCreated: undo if")
                    fragment.pausePlayback()
                    fragment.selectedUri = Uri.fromFile(File(fragment.pathHistory[fragment.currentPathIndex - 1]))
                    fragment.blockTouches()
                    fragment.selectedUri?.let { fragment.preparePlayer(it, null) }
                    fragment.currentPathIndex -= 1
                    if (fragment.currentPathIndex < 1)
                        fragment.disableUndo()
                    // Redo is re-enabled inline through mainBinding by setting its icon, clickable
                    // and focusable state, the three properties a later redo relies on.
                    if (fragment.currentPathIndex < fragment.pathHistory.size - 1) {
                        // Re-enable the redo button
                        Log.d("TAG", "enableRedo: ")
                        fragment.mainBinding.redoButton.setImageResource(R.drawable.ic_redo_enabled)
                        fragment.mainBinding.redoButton.setClickable(true)
                        fragment.mainBinding.redoButton.setFocusable(true)
                    }
                }
            }

        }
    }
}
