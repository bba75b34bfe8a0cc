package app.audiolist

import android.util.Log
import android.view.View
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * After a short delay updates the views of the [AudioListFragment] on the main thread,
 * depending on whether the adapter's list is empty and on the search query.
 */
class InitObserversLambda(private val fragment: AudioListFragment, private val query: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 100 ms before reading the adapter. The empty views are hidden on Main in every
        // case.
        delay(100L)
        withContext(Dispatchers.Main, HideEmptyViewLambda(fragment))
        if (fragment.adapter.filteredList.isEmpty()) {
            Log.d("AUDIO EDITOR TAG", "initObservers: empty")
            // If the query is blank and the adapter holds items, an empty filtered list leaves the
            // views as they are.
            if ((query as CharSequence).trim().toString() == "") {
                if (fragment.adapter.itemCount != 0) {
                    return
                }
            }
            // A visible loader stops HideListViewsJob from running.
            if (fragment.binding.loader.visibility == View.VISIBLE) {
            } else {
                withContext(Dispatchers.Main, HideListViewsJob(fragment, null) as suspend CoroutineScope.() -> Unit)
            }
        } else {
            Log.d("AUDIO EDITOR TAG", "initObservers: list")
            withContext(Dispatchers.Main, ShowListViewsJob(fragment, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
