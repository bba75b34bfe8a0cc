package app.audio.selection

import androidx.lifecycle.Observer
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment

/** The children's selectionState reaches the image picker: true shows its search and sort buttons. */
class FragmentObserver(val fragment: ImageSelectionFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // A null value counts as false, so search and sort stay hidden.
        fragment.loadSelection(value == true)
    }
}
