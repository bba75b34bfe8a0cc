/*
 * Creates a view binding on demand from the fragment's layout inflater. Type 0 gives the image
 * selection screen binding, and any other type gives the saving dialog binding.
 */
package audio.imageselection

import app.databinding.FragmentImageSelectionBinding
import app.databinding.SavingDialogBinding
import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment

class ViewBindingFactory(val fragment: AllImagesSelectionFragment, val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> FragmentImageSelectionBinding.inflate(fragment.layoutInflater)
            else -> SavingDialogBinding.inflate(fragment.layoutInflater)
        }
    }
}
