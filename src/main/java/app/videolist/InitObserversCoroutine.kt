/*
 * After a 100 ms pause, decides the empty state of the video list. It hides the empty views on the
 * main thread, then shows them again only for an empty source list that passes the query-or-loader
 * test below.
 */
package app.videolist

import android.util.Log
import androidx.core.view.isVisible
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class InitObserversCoroutine(
    private val fragment: VideoListFragment,
    private val query: String
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        delay(100L)

        // A null or non-List sourceCustomList counts as empty.
        val isEmpty = (fragment.adapter.sourceCustomList as? List<*>)?.isEmpty() ?: true
        withContext(Dispatchers.Main) {
            HideEmptyStateCoroutine(fragment).run()
        }
        if (isEmpty) {
            Log.d("AUDIO EDITOR TAG", "initObservers: empty")
            // A query of only spaces trims to empty, so that case needs itemCount 0 and a hidden
            // loader; any other query text shows the state at once.
            val shouldShowEmptyState =
                query.trim().isNotEmpty() || (fragment.adapter.itemCount == 0 && !fragment.binding.loader.isVisible)
            if (shouldShowEmptyState) withContext(Dispatchers.Main) {
                // ShowEmptyStateCoroutine adds its own check on sharedViewModel.isLoaded.
                ShowEmptyStateCoroutine(fragment).run()
            }
        } else {
            Log.d("AUDIO EDITOR TAG", "initObservers: list")
            withContext(Dispatchers.Main) {
                HideEmptyStateCoroutine(fragment).run()
            }
        }
    }
}
