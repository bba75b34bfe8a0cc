/*
 * Suspends while feeding the view model's recordings into a fragment-bound collector until the
 * flow ends or the coroutine is cancelled.
 */
package app.recorder.ui

import app.flow.RecorderStateCollector
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment

suspend fun collectRecorderState(fragment: MainRecorderFragment) {
    fragment.viewModel.recordings.collect(
        RecorderStateCollector(fragment, 4)
    )
}
