/*
 * Suspends while it collects the view model's imagesState flow into a SelectionCollector built
 * from code 1, this fragment and the given event.
 */
package app.audiofragment

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment
import selection.observers.SelectionCollector

suspend fun AllAudiosSelectionFragment.collectAudioFlow0(
    event: String?,
) {
    viewModel.imagesState.collect(
        SelectionCollector(
            1,
            this@collectAudioFlow0,
            event,
        )
    )
}
