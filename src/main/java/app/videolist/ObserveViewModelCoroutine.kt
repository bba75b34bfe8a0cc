package app.videolist

import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class ObserveViewModelCoroutine(
    private val fragment: VideoListFragment
) {
    /**
     * Suspends until the collecting scope is cancelled; each change to either flow refilters and
     * re-renders.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // combine emits only after both flows have produced a value, then on every later update of
        // either.
        combine(viewModel.videosFlow, viewModel.queryFlow) { videos, query ->
            fragment.filterVideos(videos, query)
        }.collect { fragment.observeRecorderState(it) }
    }
}
