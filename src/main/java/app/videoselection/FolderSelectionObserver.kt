/*
 * Reacts to observed values for the video folder screen, choosing by type. Types 0 and 1 read a
 * Boolean and reload folders with a sort name. Any other type reads a search string, then rebuilds
 * and filters the folder list, and toggles emptyStateView on the main thread once the result is
 * checked.
 */
package app.videoselection

import app.image.folders.MediaListAdapter
import app.video.model.VideoFolder
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.VideoFoldersSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderSelectionObserver(val fragment: VideoFoldersSelectionFragment, val type: Int) :
    Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> {
                // Only true skips the reload, while false and null both load with "recent". A
                // value of another type throws ClassCastException.
                val isAdEnabled = it as Boolean?
                if (isAdEnabled != true) {
                    fragment.loadFolders("recent")
                }
                Log.d("AUDIO EDITOR TAG", "initObservers: $isAdEnabled")
            }
            1 -> {
                // true loads with "asc", while false and null both fall through to "desc".
                it as Boolean?
                if (it == true) {
                    fragment.loadFolders("asc")
                } else {
                    fragment.loadFolders("desc")
                }
                Log.d("AUDIO EDITOR TAG", "initObservers: $it")
            }
            else -> {
                // A null text does nothing; otherwise the loading and empty views are hidden
                // before either branch runs.
                val text = it as String?
                text?.let {
                    fragment.binding.loadingView.visibility = View.GONE
                    fragment.binding.emptyStateView.visibility = View.GONE
                    // An empty query shows the full selectedFolders list through setupFoldersList
                    // and does not filter.
                    if (text.isEmpty()) {
                        fragment.setupFoldersList(fragment.selectedFolders as List<VideoFolder>)
                        return@let
                    }
                    // A new adapter is built for each non-empty query, so both click callbacks are
                    // set again on it: folder clicks use kind 0 and image clicks kind 1.
                    fragment.folderAdapter = MediaListAdapter(
                        1,
                        fragment.selectedFolders as List<Any>, fragment.filteredFolders as List<Any>
                    )
                    fragment.binding.recycler.adapter = fragment.folderAdapter
                    fragment.folderAdapter!!.onFolderClick = VideoSelectionCallback(fragment, 0)
                    fragment.folderAdapter!!.onImageClick = VideoSelectionCallback(fragment, 1)
                    // The adapter gets the query lowercased, so "Camera" is passed as "camera".
                    fragment.folderAdapter?.filter?.filter(text.lowercase())
                    // visibleItems is read 500 ms after the filter call, on Dispatchers.IO, and a
                    // null or empty result shows the empty view. Both view changes switch to
                    // Dispatchers.Main because Android views may only be touched on the main
                    // thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(500)
                        if (fragment.folderAdapter?.visibleItems.isNullOrEmpty()) {
                            Log.d("AUDIO EDITOR TAG", "initObservers: empty")
                            withContext(Dispatchers.Main) {
                                showEmptyFolders(fragment)
                            }
                        } else {
                            Log.d("AUDIO EDITOR TAG", "initObservers: list")
                            withContext(Dispatchers.Main) {
                                showFolderList(
                                    fragment
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** A folder search found nothing: the empty view shows. */
internal fun showEmptyFolders(fragment: VideoFoldersSelectionFragment) {
    fragment.binding.emptyStateView.visibility = View.VISIBLE
}

/** A folder search found folders: the empty view hides. */
internal fun showFolderList(fragment: VideoFoldersSelectionFragment) {
    fragment.binding.emptyStateView.visibility = View.GONE
}
