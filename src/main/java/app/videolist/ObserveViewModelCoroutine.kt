package app.videolist

import app.audiolist.ListSortLambda
import app.flow.RecorderStateCollector

import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class ObserveViewModelCoroutine(
    private val fragment: VideoListFragment
) {
    /**
     * Suspends until the collecting scope is cancelled; each change to either flow re-sorts and
     * re-renders.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // combine emits only after the list and the sort order have a value, then on every later update of
        // either.
        combine(viewModel.videos, viewModel.sortOrder, ListSortLambda(fragment, 1))
            .collect(RecorderStateCollector(fragment, 7))
    }
}
