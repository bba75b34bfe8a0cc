/*
 * Hides the soft keyboard for the toolbar search field, but only when the fragment's activity is a
 * MainActivity.
 */
package library.support

import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import app.audio2.AppUtils

suspend fun HideSearchKeyboardTask(feature: LibraryFragment) {
    val activity = feature.activity
    if (activity is MainActivity) {
        AppUtils.hideKeyboard(activity, feature.binding.toolbar.etSearch)
    }
}
