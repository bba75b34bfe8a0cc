package audio.imageselection

import android.view.View
import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment

/** Images were found: the grid shows and the empty placeholders are hidden. */
class ListStateLoader(private val fragment: AllImagesSelectionFragment) {
    fun run() {
        // This is the exact reverse of EmptyStateLoader; the two must keep touching the same three
        // views.
        fragment.binding.recyclerview.visibility = View.VISIBLE
        fragment.binding.imagePlaceholder.visibility = View.GONE
        fragment.binding.textPlaceholder.visibility = View.GONE
    }
}
