package images

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.model.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ImageLoader

/** The All Images tab's list: fetchImages reads it off the main thread and posts it to images. */
class ImagesViewModel(private val loader: ImageLoader) : ViewModel() {
    val images = MutableLiveData<List<ImageItem>?>(null)

    fun fetchImages() {
        viewModelScope.launch(Dispatchers.IO) { images.postValue(loader.loadImages()) }
    }
}
