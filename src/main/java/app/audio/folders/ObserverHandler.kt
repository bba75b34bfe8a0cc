/*
 * Reacts to changes in an observed value for the audio folder selection screen, and kind, fixed at
 * construction, decides how the value is read. Kind 0 reads a Boolean and reloads folders by
 * recency unless it is true. Kind 1 reloads them ascending when true and descending otherwise. Any
 * other kind reads a search string: a non-empty one installs a CombinedAdapter over folders and
 * audio and filters it, and an empty one restores a sorted mode-0 FolderAdapter.
 */
package app.audio.folders

import android.util.Log
import android.view.View
import app.audio.model2.AudioFolderModel
import androidx.lifecycle.Observer
import app.sort.ItemComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import java.util.Locale
import kotlinx.coroutines.Dispatchers

class ObserverHandler(val fragment: AudioFoldersSelectionFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value is not true, so null also triggers the recent reload.
                val t = value as Boolean?
                if (t != true) {
                    fragment.loadFolders("recent")
                }

                Log.d("AUDIO EDITOR TAG", "initObservers: $t")
            }

            1 -> {
                val t = value as Boolean?
                if (t == true) {
                    fragment.loadFolders("asc")
                } else {
                    fragment.loadFolders("desc")

                }

                Log.d("AUDIO EDITOR TAG", "initObservers: $t")
            }

            else -> {
                val t = value as String?
                if (t != null) {
                    fragment.binding.noDataLayout.visibility = View.GONE
                    fragment.binding.noDataLayout.visibility = View.GONE

                    if (t != "") {
                        fragment.audioAdapter = CombinedAdapter(
                            fragment.foldersList as List<AudioFolderModel>,
                            fragment.audioList,
                            fragment.mainActivity,
                            fragment.selectionMode
                        )
                        fragment.binding.recyclerview.adapter = fragment.audioAdapter
                        fragment.audioAdapter!!.onFolderClick = FolderSelectionHandler(fragment, 0)
                        fragment.audioAdapter!!.onAudioClick = FolderSelectionHandler(fragment, 1)

                        // Lowercasing with Locale.ROOT keeps the query the same whatever the
                        // device language is.
                        fragment.audioAdapter?.filter?.filter(t.lowercase(Locale.ROOT))

                        // Observers are set up again in a new coroutine scope on the IO
                        // dispatcher.
                        CoroutineScope(Dispatchers.IO).launch { ObserversInitializer(fragment).initObservers() }
                    } else {
                        // ItemComparator(11) sets the order of the adapter's copy; foldersList
                        // itself keeps its own order.
                        val sortedFolders = fragment.foldersList.sortedWith(ItemComparator(11))

                        fragment.adapter = FolderAdapter(sortedFolders, 0)

                        if (fragment.foldersList.isEmpty()) {

                            Log.d("AUDIO EDITOR TAG", "initObservers: 77777777777777")
                            // The empty message shows only when there are no folders and the
                            // loading view is not visible, so it stays hidden while loading.
                            if (fragment.binding.loadingView.visibility != View.VISIBLE) {
                                fragment.binding.noDataLayout.visibility = View.VISIBLE
                                fragment.binding.noDataLayout.visibility = View.VISIBLE

                            }
                        }

                        // The click callback is stored before the adapter is attached, so rows
                        // bound later can read it.
                        fragment.adapter!!.setOnItemClick(FolderSelectionHandler(fragment, 2))
                        fragment.binding.recyclerview.adapter = fragment.adapter
                    }
                }
            }


        }

    }
}
