/*
 * Waits 400 ms, then asks the view model to load videos on the main thread.
 */
package app.videolist

import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun VideoListFragment.delayedLoadVideos() {
    delay(400)
    withContext(Dispatchers.Main) { viewModel.loadVideos() }
}
