package app.listen

import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment

class RefreshViewModelCoroutine(
    private val fragment: ListenFragment
) {

    fun run() {
        // The view model may not have been initialized yet; skip the reload then
        val viewModel = try {
            fragment.viewModel
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        viewModel?.loadRecordings()
    }
}
