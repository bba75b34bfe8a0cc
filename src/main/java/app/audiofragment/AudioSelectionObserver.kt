/*
 * Reacts to LiveData changes on the all-audios selection screen, with kind choosing how the value
 * is read. Kind 0 takes a Boolean and may switch to the recent filter, kind 1 takes a Boolean sort
 * direction, and any other kind takes a search query. Both Boolean cases first reset the
 * fragment's dialog view through AppUtils before they filter.
 */
package app.audiofragment

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioSelectionObserver(
    val fragment: AllAudiosSelectionFragment,
    private val kind: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            INTENT -> {
                val checked = value as Boolean?
                AppUtils.setDialogView(fragment.dialog, fragment.dialogBinding.root)

                // Null and false both lead to the recent filter, and true only resets the dialog.
                if (checked != true) {
                    fragment.filterAudios("recent")
                }
                Log.d("AUDIO EDITOR TAG", "initObservers: $checked")
            }

            SORT -> {
                val checked = value as Boolean?
                AppUtils.setDialogView(fragment.dialog, fragment.dialogBinding.root)

                // Null is treated like false and sorts in descending order.
                if (checked == true) {
                    fragment.filterAudios("asc")
                } else {
                    fragment.filterAudios("desc")
                }
                Log.d("AUDIO EDITOR TAG", "initObservers: $checked")
            }

            else -> {
                val query = value as String?

                if (query != null) {
                    // A null adapter or filter skips the filtering, and a null query does nothing
                    // at all.
                    fragment.adapter?.filter?.filter(query)

                    // The empty-state check runs 200 ms later on the IO dispatcher and switches to
                    // Main for every view change.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(200)
                        withContext(Dispatchers.Main) {

                            val binding = fragment.binding
                            // The no-data layout is hidden first, then shown again below if the
                            // filtered list turns out to be empty.
                            if (binding.noDataLayout.visibility == View.VISIBLE) {

                                fragment.viewModel

                                binding.noDataLayout.visibility = View.GONE
                            }
                        }

                        // The != false test counts a null adapter or a null filteredList as empty,
                        // so the no-data layout is shown in that case too.
                        if (fragment.adapter?.filteredList?.isEmpty() != false) {
                            Log.d("AUDIO EDITOR TAG", "initObservers: empty")
                            withContext(Dispatchers.Main) {

                                fragment.binding.noDataLayout.visibility = View.VISIBLE
                            }
                        } else {
                            Log.d("AUDIO EDITOR TAG", "initObservers: list")
                            withContext(Dispatchers.Main) {

                                fragment.binding.noDataLayout.visibility = View.GONE
                            }
                        }
                    }
                    return
                }

                return
            }
        }
    }

    companion object {
        private const val INTENT = 0
        private const val SORT = 1
    }
}
