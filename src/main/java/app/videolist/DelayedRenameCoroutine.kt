/*
 * Defers a rename by 200 ms and then passes the same five values to
 * VideoListFragment.renameFileAndRefresh. The delay suspends without blocking the main thread. If
 * the coroutine is cancelled during the wait, the rename call is skipped entirely.
 */
package app.videolist

import app.audio.model.LibraryItemModel
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.delay
import java.io.File

class DelayedRenameCoroutine(
        private val fragment: VideoListFragment,
        private val originalFile: File,
        private val newFile: File,
        private val item: LibraryItemModel,
        private val position: Int
) {
    suspend fun run() {
        delay(200L)

        VideoListFragment.renameFileAndRefresh(
                fragment,
                originalFile,
                newFile,
                item,
                position
        )
    }
}
