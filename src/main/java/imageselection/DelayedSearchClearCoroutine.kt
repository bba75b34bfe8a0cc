/*
 * Waits 100 ms, then on the main thread calls invokeSuspend with Unit on a SearchClearCoroutine
 * built from the fragment and a null second argument, running it inline rather than launching it.
 */
package imageselection

import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedSearchClearCoroutine(private val fragment: ImageSelectionFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        withContext(Dispatchers.Main) { SearchClearCoroutine(fragment, null).invokeSuspend(Unit) }
    }
}
