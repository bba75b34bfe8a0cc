package app.audiolist

import app.flow.RecorderStateCollector
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * Combines the audio list and the sort state of the view model, sorts the list
 * and passes each result to the fragment's collector.
 */
class ObserveViewModelLambda(private val fragment: AudioListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        // combine waits until both flows have emitted, then re-sorts on every change to either
        // one. Each sorted list also replaces fragment.audioList.
        combine(vm.audioListFlow, vm.sortOrderFlow, ListSortLambda(fragment, 0))
            .collect(RecorderStateCollector(fragment, 6))
    }
}
