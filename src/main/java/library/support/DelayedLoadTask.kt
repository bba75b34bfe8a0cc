/*
 * Waits 100 ms, then switches to the main dispatcher and calls AudioItem with the fragment.
 */
package library.support

import com.example.audioeditor.ui.fragments.library.LibraryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DelayedLoadTask(feature: LibraryFragment) {
    delay(100)
    withContext(Dispatchers.Main) {
        AudioItem(feature)
    }
}
