/*
 * Observes values and routes them by observerType. Type 0 treats the value as a nullable sort flag
 * and writes "asc", "desc" or an empty string into the view model's sortOrder flow. Any other type
 * treats it as a search query: it filters the adapter and switches the empty-state text and image
 * between a no-match message and the default empty message.
 */
package app.audiolist

import android.util.Log
import androidx.lifecycle.Observer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AudioListObserver(private val fragment : AudioListFragment, private val observerType : Int)
    : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (observerType != 0) {
            val query = value as String?

            Log.d("hello", "initObservers: $query")

            if (query != null) {
                val adapter = fragment.adapter
                adapter.filter.filter(query)

                // The IO scope hops straight back to Main so that the views are touched on the
                // main thread. A query such as "rock" shows the no-match state, and an empty query
                // restores the default one.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        if (query.isNotEmpty()) {
                            fragment.binding.tvNoAudio.text = fragment.getString(R.string.no_matching_audio_found)
                            fragment.binding.ivNoAudio.setImageResource(R.drawable.no_search)
                        } else {
                            fragment.binding.tvNoAudio.text = fragment.getString(R.string.no_audio_you_have_saved_is_here)
                            fragment.binding.ivNoAudio.setImageResource(R.drawable.no_audio_icon_main)
                        }
                    }
                }
            }
        } else {
            val isAsc = value as Boolean?
            if (isAsc == null) {
                fragment.viewModel.sortOrder.value = ""
            } else {
                if (isAsc) fragment.viewModel.sortOrder.value = "asc"
                else fragment.viewModel.sortOrder.value = "desc"
            }
        }
    }
}
