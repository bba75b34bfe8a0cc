/*
 * Observes a LiveData value and applies it to the fragment's view model or adapter, with `type`
 * choosing how. Type 0 treats the value as an edit-mode Boolean, type 1 as an ascending/descending
 * Boolean, and any other type as a search query String. The casts assume the observed LiveData
 * carries that type; a mismatch throws ClassCastException.
 */
package app.videolist

import android.util.Log
import androidx.lifecycle.Observer
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelObserver(private val fragment: VideoListFragment, private val type : Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(type){
            0 ->{
                // null sets the sort order to "", false sets "recent", and true leaves it
                // unchanged.
                val editState = value as Boolean?
                editState?.let {
                    if (it != true) {
                        fragment.viewModel.mutableSortOrder.value = "recent"
                    }
                } ?: run { fragment.viewModel.mutableSortOrder.value = "" }
            }
            1 -> {
                // true gives "asc", false gives "desc", and null gives "".
                val state = value as Boolean?
                state?.let {
                    if (it) {
                        fragment.viewModel.mutableSortOrder.value = "asc"
                    }else{
                        fragment.viewModel.mutableSortOrder.value = "desc"
                    }
                }?: run { fragment.viewModel.mutableSortOrder.value = "" }
            }
            else ->{
                val query = value as String?
                Log.d("AUDIO EDITOR TAG", "initObservers: $query")
                query?.let {
                    // The adapter is filtered first. InitObserversCoroutine is then started with
                    // the same query in a new IO scope that is not tied to the fragment's
                    // lifecycle. A null query does nothing.
                    fragment.adapter.filter.filter(query)
                    CoroutineScope(Dispatchers.IO).launch {
                        InitObserversCoroutine(fragment, query).run(this)
                    }
                }
            }
        }
    }
}
