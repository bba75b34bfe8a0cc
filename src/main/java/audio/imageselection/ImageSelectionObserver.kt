/*
 * Observes values for the image selection fragment, with observerType choosing how each value is
 * read. Types 0 and 1 take a nullable Boolean, bind the fragment's pending callback to the empty
 * view and reload images with a sort key. Any other type takes a search string, filters the
 * adapter, hides both placeholders and then, on an IO coroutine, picks between the list and empty
 * states.
 */
package audio.imageselection

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageSelectionObserver(val fragment: AllImagesSelectionFragment, val observerType: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val l = AllImagesSelectionFragment.DEFAULT_VALUE
        when (observerType) {
            0 -> {
                val isClicked = value as Boolean?
                AppUtils.bind(fragment.pendingCallback, fragment.emptyBinding.root)
                // Null counts as not clicked, so null also loads "recent".
                if (isClicked != true) fragment.loadImages("recent")
                Log.d("AUDIO EDITOR TAG", "initObservers: $isClicked")
            }
            1 -> {
                val isClicked = value as Boolean?
                AppUtils.bind(fragment.pendingCallback, fragment.emptyBinding.root)
                // Here null falls to the else branch and loads "desc".
                if (isClicked == true) fragment.loadImages("asc")
                else fragment.loadImages("desc")
                Log.d("AUDIO EDITOR TAG", "initObservers: $isClicked")
            }
            else -> {
                val charSequence = value as String?
                charSequence?.let {
                    fragment.imageAdapter?.let { adapter -> adapter.filter.filter(it) }
                    fragment.binding.imagePlaceholder.visibility = View.GONE
                    fragment.binding.textPlaceholder.visibility = View.GONE
                    CoroutineScope(Dispatchers.IO).launch { ObserversInitCoroutine((fragment)).run() }
                }
            }
        }
    }
}
