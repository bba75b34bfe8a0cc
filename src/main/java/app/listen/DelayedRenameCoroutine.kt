/*
 * Defers a rename: run suspends, so it needs a coroutine, then passes the stored arguments to the
 * fragment's renameFile.
 */
package app.listen

import app.audio.model.LibraryItemModel
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import kotlinx.coroutines.delay
import java.io.File

class DelayedRenameCoroutine(
    private val fragment: ListenFragment,
    private val file: File,
    private val newFile: File,
    private val item: LibraryItemModel,
    private val position: Int
) {

    suspend fun run() {
        // Pauses 200 ms first.
        delay(200)
        fragment.renameFile(file, newFile, item, position)
    }
}
