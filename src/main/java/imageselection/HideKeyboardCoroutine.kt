/*
 * Runs on whatever dispatcher invokes it and calls showKeyboard on the binding's searchEditText;
 * it does nothing when the fragment's activity is null or is not a MainActivity.
 */
package imageselection

import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import kotlinx.coroutines.CoroutineScope
import app.audio2.showKeyboard

class HideKeyboardCoroutine(
    private val fragment: ImageSelectionFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.activity
        if (activity is MainActivity) {
            activity.showKeyboard(fragment.binding.searchEditText)
        }
    }
}
