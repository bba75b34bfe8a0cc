package app.audio.folders

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.sorting.ItemComparator
import ci.n_2
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import rg.o_2

/**
 * kind selects the LiveData this observes: 0 is a Boolean flag, 1 is the sort direction, any other
 * value is the search text.
 */
class ObserverHandler(val fragment: AudioFoldersSelectionFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Only a false or null flag re-sorts by "recent"; true leaves the order as it is.
            0 -> {
                val t = value as Boolean?
                if (t != true) {
                    fragment.sortFolders("recent")
                }

                Log.d("AUDIO EDITOR TAG", "initObservers: $t")
            }

            1 -> {
                val t = value as Boolean?
                if (t == true) {
                    fragment.sortFolders("asc")
                } else {
                    fragment.sortFolders("desc")

                }

                Log.d("AUDIO EDITOR TAG", "initObservers: $t")
            }

            else -> {
                // A null query changes nothing, the empty-state views stay as they are.
                val t = value as String?
                if (t != null) {
                    fragment.binding.emptyStateImage.visibility = View.GONE
                    fragment.binding.emptyStateText.visibility = View.GONE

                    // A non-empty query swaps in a fresh CombinedAdapter over folders and audio,
                    // filtered with lowercase text under Locale.ROOT, which keeps the result
                    // independent of device locale.
                    if (t != "") {
                        fragment.searchAdapter = CombinedAdapter(
                            fragment.folderList,
                            fragment.audioList,
                            fragment.mainActivity,
                            fragment.selectionType
                        )
                        fragment.binding.recyclerView.adapter = fragment.searchAdapter
                        fragment.searchAdapter!!.folderClickListener = FolderSelectionHandler(fragment, 0)
                        fragment.searchAdapter!!.audioClickListener = FolderSelectionHandler(fragment, 1)

                        fragment.searchAdapter?.filter?.filter(t.lowercase(Locale.ROOT))

                        n_2.w0(
                            n_2.I(Dispatchers.IO),
                            null,
                            0,
                            ObserversInitializer(fragment, null),
                            3
                        )
                    } else {
                        // An empty query restores the sorted folder list in a new FolderAdapter,
                        // mode 0.
                        val sortedFolders = o_2.w0(ItemComparator(11), fragment.folderList)

                        fragment.folderAdapter = FolderAdapter(sortedFolders, 0)

                        if (fragment.folderList.isEmpty()) {

                            Log.d("AUDIO EDITOR TAG", "initObservers: 77777777777777")
                            // The empty state is shown only when loading has finished, so it does
                            // not overlap the loader.
                            if (fragment.binding.loader.visibility != View.VISIBLE) {
                                fragment.binding.emptyStateImage.visibility = View.VISIBLE
                                fragment.binding.emptyStateText.visibility = View.VISIBLE

                            }
                        }

                        // The click handler must be set before the adapter is attached, because
                        // mode 0 stores it in the same field a later call would overwrite.
                        fragment.folderAdapter!!.setOnItemClick(FolderSelectionHandler(fragment, 2))
                        fragment.binding.recyclerView.adapter = fragment.folderAdapter
                    }
                }
            }


        }

    }
}
