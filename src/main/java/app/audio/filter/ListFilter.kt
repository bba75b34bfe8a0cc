/*
 * Narrows the item lists held by several RecyclerView adapters to the items whose title or name
 * contains a search string, ignoring case, and hands the result back to the adapter for display.
 * The integer type picks both the adapter class that source is cast to and the model class each
 * item is cast to, so the two must be passed as a matching pair or a cast fails at runtime. As an
 * android.widget.Filter, performFiltering builds a FilterResults off the main thread, then
 * publishResults writes it into the adapter on the main thread and refreshes the whole list. A
 * blank or null query returns the adapter's unfiltered list itself.
 */
package app.audio.filter

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Filter

import androidx.recyclerview.widget.RecyclerView

import app.audio.folders.CombinedAdapter
import app.audio.folders.FolderAdapter
import app.image.folders.MediaListAdapter
import app.audio.model.LibraryItemModel
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.audiofragment.SearchAdapter
import app.image.model.ImageFolder
import app.image.model.ImageItem
import app.video.model.ImageAlbum
import app.video.model.VideoFolder

/**
 * source is the adapter that is both read from and written to, and type selects the branch in each
 * method: 0 is a FolderAdapter of LibraryItemModel by title, 1 a SearchAdapter of AudioModel, 2 a
 * FolderAdapter of AudioFolderModel by name, 3 a CombinedAdapter with folders plus audios, 4 a
 * FolderAdapter of ImageItem, 5 a MediaListAdapter with ImageFolder plus ImageItem, 6 a
 * FolderAdapter of ImageFolder, 7 a FolderAdapter of ImageAlbum, 8 a MediaListAdapter with
 * VideoFolder plus ImageAlbum, and any other value a FolderAdapter of VideoFolder.
 */
class ListFilter(val source: RecyclerView.Adapter<*>, val type: Int) : Filter() {

    /**
     * Every branch keeps the items whose text contains constraint with ignoreCase true, so the
     * query "rock" keeps the title "Classic ROCK Hits" but not "Rok". The same FilterResults is
     * returned from every branch with only values set; count is never assigned.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {

        val results = FilterResults()
        when (type) {
            0 -> {
                // A null, empty or whitespace-only query skips matching and passes the stored list
                // through as is, which restores the full view.
                if (constraint.isNullOrBlank()) {
                    results.values = (source as FolderAdapter).items
                } else {
                    // Items are cast to LibraryItemModel, and title must be non-null here, because
                    // the !! assertion throws on a null title.
                    val filtered = (source as FolderAdapter).items.filter {
                        // Both the query and each examined title are logged, so two log lines are
                        // written per item.
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + constraint
                        )
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + (it as LibraryItemModel).title
                        )
                        it.title!!.contains(constraint, true)
                    }
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + filtered)
                    results.values = filtered
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            1 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as SearchAdapter).audioList
                } else {
                    // Filtering reads audioList while publishResults writes filteredList, so each
                    // new query starts again from the full audio list instead of narrowing the
                    // previous result.
                    val filtered = (source as SearchAdapter).audioList.filter {
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + constraint
                        )
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + (it as AudioModel).title
                        )
                        it.title.contains(constraint, true)
                    }
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + filtered)
                    results.values = filtered
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            2 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as FolderAdapter).items
                } else {
                    // This branch follows the same pattern as branch 0 but matches on
                    // AudioFolderModel.name.
                    val filtered = (source as FolderAdapter).items.filter {
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + constraint
                        )
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + (it as AudioFolderModel).name
                        )
                        it.name.contains(constraint, true)
                    }
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + filtered)
                    results.values = filtered
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            3 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as CombinedAdapter).folderList
                } else {
                    // Folders and audio tracks are matched separately against the same query. The
                    // .also block only logs each folder name and returns the match result
                    // unchanged.
                    val filteredFolders = (source as CombinedAdapter).folderList.filter { folder ->
                        (folder as AudioFolderModel).name.contains(constraint, ignoreCase = true)
                            .also {
                                Log.d("AUDIO EDITOR TAG", "performFiltering: ${folder.name}")
                            }
                    }
                    val filteredAudios = (source as CombinedAdapter).audioList.filter { audio ->
                        (audio as AudioModel).title.contains(constraint, ignoreCase = true)
                    }
                    // Matching audios come first, then matching folders: folders [Rock] and audios
                    // [rocky, jazz] with the query "rock" give [rocky, Rock]. A blank query
                    // instead returns folderList alone, without any audios.
                    val combinedList = filteredAudios + filteredFolders
                    results.values = combinedList
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            4 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as FolderAdapter).items
                } else {
                    // Items are cast to ImageItem even though source is a FolderAdapter, so that
                    // adapter must hold ImageItem objects whenever type is 4.
                    val filtered = (source as FolderAdapter).items.filter {
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + constraint
                        )
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + (it as ImageItem).title
                        )
                        it.title.contains(constraint, true)
                    }
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + filtered)
                    results.values = filtered
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            5 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as MediaListAdapter).folderList
                } else {
                    // This branch has the same shape as branch 3, using ImageFolder names and
                    // ImageItem titles; filteredAudios holds images despite its name.
                    val filteredFolders = (source as MediaListAdapter).folderList.filter { folder ->
                        (folder as ImageFolder).name.contains(constraint, ignoreCase = true)
                            .also {
                                Log.d("AUDIO EDITOR TAG", "performFiltering: ${folder.name}")
                            }
                    }
                    val filteredAudios = (source as MediaListAdapter).imageList.filter { audio ->
                        (audio as ImageItem).title.contains(constraint, ignoreCase = true)
                    }
                    // Images come before folders in the result, and a blank query returns
                    // folderList alone.
                    val combinedList = filteredAudios + filteredFolders
                    results.values = combinedList
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            6 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as FolderAdapter).items
                } else {
                    // Matches ImageFolder.name for the items of a FolderAdapter.
                    val filtered = (source as FolderAdapter).items.filter {
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + constraint
                        )
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + (it as ImageFolder).name
                        )
                        it.name.contains(constraint, true)
                    }
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + filtered)
                    results.values = filtered
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            7 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as FolderAdapter).items
                } else {
                    // Matches ImageAlbum.title for the items of a FolderAdapter.
                    val filtered = (source as FolderAdapter).items.filter {
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + constraint
                        )
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + (it as ImageAlbum).title
                        )
                        it.title.contains(constraint, true)
                    }
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + filtered)
                    results.values = filtered
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            8 -> {
                if (constraint.isNullOrBlank()) {
                    results.values = (source as MediaListAdapter).folderList
                } else {
                    // The folder side casts to VideoFolder and the item side to ImageAlbum,
                    // reading from the adapter's folderList and imageList.
                    val filteredFolders = (source as MediaListAdapter).folderList.filter { folder ->
                        (folder as VideoFolder).name.contains(constraint, ignoreCase = true)
                            .also {
                                Log.d("AUDIO EDITOR TAG", "performFiltering: ${folder.name}")
                            }
                    }
                    val filteredAudios = (source as MediaListAdapter).imageList.filter { audio ->
                        (audio as ImageAlbum).title.contains(constraint, ignoreCase = true)
                    }
                    // Albums come before folders, and a blank query yields folderList only.
                    val combinedList = filteredAudios + filteredFolders
                    results.values = combinedList
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }

            else -> {

                // Any type outside 0..8 falls through to FolderAdapter filtering of VideoFolder
                // names, so an unexpected type value is handled as this case rather than rejected.
                if (constraint.isNullOrBlank()) {
                    results.values = (source as FolderAdapter).items
                } else {
                    val filtered = (source as FolderAdapter).items.filter {
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + constraint
                        )
                        Log.d(
                            "AUDIO EDITOR TAG", "performFiltering: " + (it as VideoFolder).name
                        )
                        it.name.contains(constraint, true)
                    }
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + filtered)
                    results.values = filtered
                    Log.d("AUDIO EDITOR TAG", "performFiltering: " + results.values)
                }
            }
        }
        return results

    }

    /**
     * Runs on the main thread after performFiltering. Every branch stores the result in the
     * adapter and then calls notifyDataSetChanged, which redraws all rows instead of animating
     * individual changes; that call is what the lint suppression covers.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // A null results, or values that fail the as? cast, falls back to an empty list through
        // ?:, so the view goes empty rather than throwing.
        when (type) {
            // Branch 0 writes sourceCustomList instead of calling setDisplayList, and it requires
            // the value to be an ArrayList; any other list type produces an empty display.
            0 -> {
                (source as FolderAdapter).sourceCustomList = (results?.values as? ArrayList<Any>)
                    ?: ArrayList<Any>()
                (source as FolderAdapter).notifyDataSetChanged()
            }

            // Writes filteredList and leaves audioList untouched, so the next query filters the
            // full audio list again.
            1 -> {
                (source as SearchAdapter).filteredList =
                    (results?.values as? List<AudioModel>) ?: emptyList<AudioModel>()
                (source as SearchAdapter).notifyDataSetChanged()
            }

            2 -> {
                (source as FolderAdapter).setDisplayList(
                    (results?.values as? List<Any>) ?: emptyList<Any>()
                )
                (source as FolderAdapter).notifyDataSetChanged()
            }

            // combinedList receives the mixed list with audios before folders; with a blank query
            // it receives folderList alone.
            3 -> {
                (source as CombinedAdapter).combinedList =
                    (results?.values as? List<Any>) ?: emptyList<Any>()
                Log.d("AUDIO EDITOR TAG", "publishResults: " + (source as CombinedAdapter).combinedList)
                (source as CombinedAdapter).notifyDataSetChanged()
            }

            4 -> {
                (source as FolderAdapter).setDisplayList(
                    (results?.values as? List<Any>) ?: emptyList<Any>()
                )
                (source as FolderAdapter).notifyDataSetChanged()
            }

            5 -> {
                // Both mode branches assign the same value, so mode does not change the outcome
                // here. The list is stored as visibleItems and read back through getVisibleItems
                // for logging.
                when ((source as MediaListAdapter).mode) {
                    0 -> {
                        (source as MediaListAdapter).visibleItems =
                            ((results?.values as? List<ImageAlbum>) ?: emptyList<ImageAlbum>())
                    }

                    else -> {
                        (source as MediaListAdapter).visibleItems =
                            ((results?.values as? List<ImageAlbum>) ?: emptyList<ImageAlbum>())
                    }
                }
                Log.d("AUDIO EDITOR TAG", "publishResults: " + (source as MediaListAdapter).getVisibleItems())
                (source as MediaListAdapter).notifyDataSetChanged()
            }

            6 -> {
                (source as FolderAdapter).setDisplayList(
                    (results?.values as? List<Any>) ?: emptyList<Any>()
                )
                (source as FolderAdapter).notifyDataSetChanged()
            }

            7 -> {
                (source as FolderAdapter).setDisplayList(
                    (results?.values as? List<Any>) ?: emptyList<Any>()
                )
                (source as FolderAdapter).notifyDataSetChanged()
            }

            8 -> {
                // Handles the video lists in the same way as branch 5.
                when ((source as MediaListAdapter).mode) {
                    0 -> {
                        (source as MediaListAdapter).visibleItems =
                            ((results?.values as? List<ImageAlbum>) ?: emptyList<ImageAlbum>())
                    }

                    else -> {
                        (source as MediaListAdapter).visibleItems =
                            ((results?.values as? List<ImageAlbum>) ?: emptyList<ImageAlbum>())
                    }
                }
                Log.d("AUDIO EDITOR TAG", "publishResults: " + (source as MediaListAdapter).getVisibleItems())
                (source as MediaListAdapter).notifyDataSetChanged()
            }

            else -> {
                (source as FolderAdapter).setDisplayList(
                    (results?.values as? List<Any>) ?: emptyList<Any>()
                )
                (source as FolderAdapter).notifyDataSetChanged()
            }
        }
    }
}
