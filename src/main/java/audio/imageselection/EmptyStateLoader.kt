package audio.imageselection

import android.view.View
import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment

/** No image matched: the grid is hidden and the empty placeholders show. */
class EmptyStateLoader(private val fragment: AllImagesSelectionFragment) {
    fun run() {
        // All three views are set explicitly, so the result does not depend on the state before.
        fragment.binding.recyclerview.visibility = View.GONE
        fragment.binding.imagePlaceholder.visibility = View.VISIBLE
        fragment.binding.textPlaceholder.visibility = View.VISIBLE
    }
}
