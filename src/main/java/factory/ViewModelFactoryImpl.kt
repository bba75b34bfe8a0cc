/*
 * A ViewModelProvider asks this factory for a class and gets a SelectedItemViewModel over the
 * repository it was built with, or an IllegalArgumentException.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.AudioRepository
import viewmodel.SelectedItemViewModel

/** Creates the view models that need the audio repository. */
class ViewModelFactoryImpl(private val repository: AudioRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself also yields a
        // SelectedItemViewModel.
        if (modelClass.isAssignableFrom(SelectedItemViewModel::class.java)) {
            return SelectedItemViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
