/*
 * Implements a suspend function that takes a list and a sort state, builds a new sorted ArrayList
 * without changing the input, stores it in the target fragment and returns it. The variant picks
 * both the fragment type for the cast and the comparator arguments.
 */
package app.audiolist

import android.util.Log
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import app.audiofragment.DateSortComparator
import app.audio.model.LibraryItemModel
import app.videoselection.VideoItemComparator as ListItemComparator
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Sorts a library list by the sort state ("asc", "desc", "recent", anything else by date)
 * and stores the result in the fragment.
 * Variant 0 targets an [AudioListFragment], variant 1 a [VideoListFragment].
 */
class ListSortLambda(private val target: Any, private val variant: Int) :
    suspend (ArrayList<LibraryItemModel>, String) -> ArrayList<LibraryItemModel> {

    override suspend fun invoke(p1: ArrayList<LibraryItemModel>, p2: String): ArrayList<LibraryItemModel> {
        // A new formatter is built on each call and handed to the DateSortComparator of either
        // branch; SimpleDateFormat is not thread-safe.
        val format = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
        // Every variant other than 0 takes the video branch below.
        if (variant == 0) {
            Log.d("hello", "getList: stateeeeeeeee $p2")
            // In the two date branches, the comparator's order is reversed after sorting.
            val sortedList = when (p2) {
                "desc" -> ArrayList(p1.sortedWith(ListItemComparator(27)))
                "asc" -> ArrayList(p1.sortedWith(ListItemComparator(26)))
                "recent" -> ArrayList(p1.sortedWith(DateSortComparator(format, 9)).reversed())
                else -> ArrayList(p1.sortedWith(DateSortComparator(format, 10)).reversed())
            }
            // A target that is not an AudioListFragment throws ClassCastException here.
            val ps = (target as AudioListFragment)
            ps.audioList = sortedList
            ps.audioViewModel
            ps.audioList.isEmpty()
            return sortedList
        }
        val sortedList = when (p2) {
            "desc" -> ArrayList(p1.sortedWith(ListItemComparator(29)))
            "asc" -> ArrayList(p1.sortedWith(ListItemComparator(28)))
            "recent" -> ArrayList(p1.sortedWith(DateSortComparator(format, 11)).reversed())
            else -> ArrayList(p1.sortedWith(DateSortComparator(format, 12)).reversed())
        }
        // Likewise for VideoListFragment.
        val ps = (target as VideoListFragment)
        ps.viewModel
        ps.videoList.isEmpty()
        ps.videoList = sortedList
        return sortedList
    }
}
