package app.videoselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.video.model.ImageAlbum
import app.video.model.VideoFilesAndFolders
import app.video.model.VideoFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.VideoRepository

/**
 * The video picker's state: the videos MediaStore holds (videos), grouped by folder (folders),
 * both together (videoFilesAndFolders). loadFolders runs loadVideos, which publishes a
 * VideoFilesSuccess on flow (foldersList is the same flow).
 */
class FolderViewModel(val provider: VideoRepository) : ViewModel() {
    var videos: List<ImageAlbum>? = null
    var folders: List<VideoFolder?>? = null
    var videoFilesAndFolders: VideoFilesAndFolders? = null
    /**
     * Starts as null, meaning nothing has loaded yet.
     */
    val flow: StateFlow<Any?> = MutableStateFlow(null)
    val foldersList: StateFlow<Any?> get() = flow

    fun loadFolders() {
        // The MediaStore query runs on the IO dispatcher. It is cancelled with viewModelScope when
        // the ViewModel is cleared. Each call starts a new load.
        viewModelScope.launch(Dispatchers.IO) { loadVideos(this@FolderViewModel) }
    }
}
