package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.ActionProvider
import audio.imageselection.MediaViewModel

/** Makes the picker's MediaViewModel of the given type (2 audio, 1 video, else images) over the repository. */
class MediaViewModelFactory(private val repository: ActionProvider, private val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MediaViewModel(repository, type) as T
}
