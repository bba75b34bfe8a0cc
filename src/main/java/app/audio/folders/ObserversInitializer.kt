/*
 * Shows or hides the fragment's empty-list layout after a short pause, depending on whether the
 * audio adapter's combined list has items; a missing adapter counts as empty. The check runs in
 * the calling coroutine's context, and only the visibility change moves to the main thread.
 */
package app.audio.folders

import android.util.Log
import android.view.View
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ObserversInitializer(private val fragment: AudioFoldersSelectionFragment) {
    suspend fun initObservers() {
        // The wait gives the search adapter time to be filtered before its emptiness decides which
        // observers are set up.
        delay(500)
        val isEmpty = fragment.audioAdapter?.combinedList?.isEmpty() ?: true
        if (isEmpty) {
            Log.d("AUDIO EDITOR TAG", "initObservers: empty")
            withContext(Dispatchers.Main) {
                fragment.binding.noDataLayout.visibility = View.VISIBLE
            }
        } else {
            Log.d("AUDIO EDITOR TAG", "initObservers: list")
            withContext(Dispatchers.Main) {
                fragment.binding.noDataLayout.visibility = View.GONE
            }
        }
    }
}
