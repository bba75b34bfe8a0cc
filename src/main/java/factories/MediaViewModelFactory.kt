package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.ActionProvider
import audio.imageselection.MediaViewModel
import repository.MediaRepository

/** Makes the picker's MediaViewModel of the given type (2 audio, 1 video, else images) over the repository's context. */
class MediaViewModelFactory(private val repository: MediaRepository, private val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MediaViewModel(ActionProvider(repository.context), type) as T
}
