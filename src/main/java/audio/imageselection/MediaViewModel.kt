/*
 * Holds media list state for the selection screens. fragmentType picks the setup at construction:
 * 2 is audio through a shared SelectionViewModel, 1 is video, and any other value is images.
 * loadImageList and loadMediaList reuse the cached items list when it is set. Otherwise they put a
 * loading value on uiState and start a loader on an IO coroutine, such as ImageQueryCoroutine,
 * which fills items and publishes the result.
 */
package audio.imageselection

import android.util.Log
import androidx.lifecycle.ViewModel
import app.audiofragment.AudioFilesLoader
import app.imagelist.ImageListResult
import app.imagelist.Success as SuccessResult
import app.medialist.MediaListResult
import app.medialist.VideoListResult
import app.mediaselection.MediaListLoader
import app.model.AudioListResult
import app.model.Choice
import app.audio.model2.AudioModel
import app.repository.ActionProvider
import app.viewmodel2.SelectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MediaViewModel(val repository: ActionProvider, fragmentType: Int) : ViewModel() {

    val source: Any

    val uiState : MutableStateFlow<Any>

    val imagesState : MutableStateFlow<Any>

    var items: ArrayList<*>? = null

    init {
        when(fragmentType) {
            2 -> {
                uiState = MutableStateFlow<Any>(Choice.primary)
                // In every branch imagesState is the same flow object as uiState, so collectors of
                // either one see the same values.
                imagesState = uiState
                // The SelectionViewModel singleton is created lazily and shared by every type 2
                // instance.
                if (SelectionViewModel.instance == null) {
                    SelectionViewModel.instance = SelectionViewModel()
                }
                source = SelectionViewModel.instance!!
            }
            1 -> {
                source = ""
                uiState = MutableStateFlow<Any>(VideoListResult.a)
                imagesState = uiState
            }
            else -> {
                source = ""
                uiState = MutableStateFlow<Any>(ImageListResult.a)
                imagesState = uiState
            }
        }
    }

    fun loadAudioList() {
        // Valid only for fragmentType 2; for other types source is a String and this cast throws.
        val selection = source as SelectionViewModel
        Log.d("AUDIO EDITOR TAG", "getAudioList: donePressed " + selection.dirty)
        val audioList = selection.items
        if (audioList != null && !selection.dirty) {
            Log.d("AUDIO EDITOR TAG", "getAudioList: elsee")
            uiState.value = AudioListResult(selection.items!! as List<AudioModel>)
        } else if (items == null) {
            Log.d("AUDIO EDITOR TAG", "getAudioList: null")
            uiState.value = Choice.secondary
            CoroutineScope(Dispatchers.IO).launch { AudioFilesLoader(this@MediaViewModel).load() }
        }
    }
    fun loadImageList() {
        items?.let { uiState.value = SuccessResult(it) } ?: run {
            uiState.value = ImageListResult.b
            CoroutineScope(Dispatchers.IO).launch { ImageQueryCoroutine(this@MediaViewModel).load() }
        }
    }
    fun loadMediaList() {
        items?.let { uiState.value = MediaListResult(it) } ?: run {
            uiState.value = VideoListResult.b
            CoroutineScope(Dispatchers.IO).launch { MediaListLoader(this@MediaViewModel).load() }
        }
    }
}
