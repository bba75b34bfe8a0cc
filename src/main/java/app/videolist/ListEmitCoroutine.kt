/*
 * Publishes a prepared list to the view model's video StateFlow and logs its size. `run` suspends
 * on emit, so it must be called from a coroutine.
 */
package app.videolist

import app.audio.model.LibraryItemModel
import com.example.audioeditor.MainActivity

class ListEmitCoroutine(
    private val viewModel: VideoListViewModel,
    private val list: ArrayList<LibraryItemModel>
) {
    suspend fun run() {
        viewModel.mutableVideos.emit(list)
        MainActivity.startFragmentId
        list.size
        app.audio2.AppUtils.log("testing tag alex ${list.size}")
    }
}
