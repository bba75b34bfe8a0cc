package images

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.model.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ImageLoader

/** The All Images tab's list: fetchImages reads it off the main thread and posts it to images. */
class ImagesViewModel(private val loader: ImageLoader) : ViewModel() {
    /**
     * null means not loaded yet, as distinct from a load that found no images.
     */
    val images = MutableLiveData<List<ImageItem>?>(null)

    fun fetchImages() {
        // postValue because the load runs on an IO thread; the job is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) { images.postValue(loader.loadImages()) }
    }

    // Members that the all images observers (audio.imageselection) call
    /** The image load state that the other version's collector reads; null until a load publishes one. */
    val imagesState = MutableStateFlow<Any?>(null)
}
