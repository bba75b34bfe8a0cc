/*
 * Waits 100 ms, then runs updateLibrary for the fragment on the main dispatcher.
 */
package library.support

import com.example.audioeditor.ui.fragments.library.LibraryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DelayedUpdateTask(feature: LibraryFragment) {
    delay(100)
    withContext(Dispatchers.Main) {
        updateLibrary(feature)
    }
}
