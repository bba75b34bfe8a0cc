/*
 * Calls refresh on viewModel1 and then reload on viewModel2, in that order.
 */
package library.support

import com.example.audioeditor.ui.fragments.library.LibraryFragment

suspend fun RefreshViewModelsTask(feature: LibraryFragment) {
    feature.viewModel1.refresh()
    feature.viewModel2.reload()
}
