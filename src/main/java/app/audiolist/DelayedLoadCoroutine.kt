/*
 * Waits 200 ms, then hands off to FileActionTask.executeAction, which refreshes the list once
 * storagePermissionGranted is set.
 */
package app.audiolist

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.delay

class DelayedLoadCoroutine(
    private val fragment: AudioListFragment,
    private val position: Int
) {
    suspend fun run() {
        delay(200)
        FileActionTask.executeAction(fragment, position)
    }
}
