/*
 * Reloads the audio list. It shows progress on the main thread, notifies of file changes and asks
 * the view model to refresh. It then waits a fixed 500 ms and updates the views on the main
 * thread.
 */
package app.audiolist

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadListCoroutine(private val fragment: AudioListFragment) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            (ShowProgressAndNotifyJob(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        fragment.context?.let { AppUtils.notifyFilesChanged(it) }
        fragment.viewModel.refreshAudioList()
        delay(500)

        withContext(Dispatchers.Main) {
            UpdateListViews(fragment).run()
        }
    }
}
