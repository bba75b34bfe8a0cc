/*
 * Waits 100 ms on the dispatcher that launched it, then switches to the main thread and runs
 * HideKeyboardCoroutine, which calls showKeyboard on the fragment's search field.
 */
package imageselection

import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedKeyboardHideCoroutine(
    private val fragment: ImageSelectionFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        withContext(Dispatchers.Main, HideKeyboardCoroutine(fragment))
    }
}
