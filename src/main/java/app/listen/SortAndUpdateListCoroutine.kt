/*
 * Sorts the recordings with VideoItemComparator(25) and shows them through a full adapter refresh.
 */
package app.listen

import app.audio.model.LibraryItemModel
import app.videoselection.VideoItemComparator
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment

class SortAndUpdateListCoroutine(
    private val fragment: ListenFragment,
    private val songs: ArrayList<LibraryItemModel>
) {

    fun run() {
        val sortedSongs = songs.sortedWith(VideoItemComparator(25))
        val updatedList = ArrayList(sortedSongs)
        // Both fields receive one shared list, and the caller's songs list stays unsorted.
        fragment.adapter.items = updatedList
        fragment.adapter.sourceCustomList = updatedList
        fragment.adapter.notifyDataSetChanged()
    }
}
