package app.audiolist

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import app.audio.model.LibraryItemModel

/**
 * Hands a new list to the adapter of the [AudioListFragment].
 */
class UpdateAdapterLambda(
    private val fragment: AudioListFragment,
    private val audioList: ArrayList<LibraryItemModel>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This passes the list captured at construction, not fragment.audioList as it is now.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showFiles(audioList)
    }
}
