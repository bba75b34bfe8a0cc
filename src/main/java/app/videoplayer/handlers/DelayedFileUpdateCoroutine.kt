/*
 * Waits 200 milliseconds in the caller's coroutine, then passes the original file, renamed file
 * and item to the fragment's updateFileAfterDelay.
 */
package app.videoplayer.handlers

import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import kotlinx.coroutines.delay
import app.audio.model.LibraryItemModel
import java.io.File

suspend fun DelayedFileUpdateCoroutine(
    fragment: LibraryVideoPlayerFragment,
    originalFile: File,
    renamedFile: File,
    currentItem: LibraryItemModel
) {
    delay(200)
    fragment.updateFileAfterDelay(originalFile, renamedFile, currentItem)
}
