/*
 * Acts as a suspend block run in a CoroutineScope: it waits 200 ms, then hands all its constructor
 * values to AudioListFragment.renameFile.
 */
package app.audiolist

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.audio.model.LibraryItemModel
import java.io.File

/**
 * Waits briefly, then renames the file through the [AudioListFragment].
 */
class DelayedRenameLambda(
    private val fragment: AudioListFragment,
    private val oldFile: File,
    private val newFile: File,
    private val audioItem: LibraryItemModel,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling the coroutine during this wait throws, so renameFile is skipped.
        delay(200L)
        AudioListFragment.renameFile(fragment, oldFile, newFile, audioItem, position)
    }
}
