/*
 * Waits 100 ms off the main thread, then hides the search keyboard on the main dispatcher.
 */
package library.support

import com.example.audioeditor.ui.fragments.library.LibraryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DelayedHideKeyboardTask(feature: LibraryFragment) {
    delay(100)
    withContext(Dispatchers.Main) {
        HideSearchKeyboardTask(feature)
    }
}
