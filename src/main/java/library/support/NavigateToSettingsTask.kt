/*
 * Waits 100 ms, then pops the fragment's back stack up to and including settingsFragment.
 */
package library.support

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import kotlinx.coroutines.delay
import navigation.NavigationHelper

suspend fun NavigateToSettingsTask(feature: LibraryFragment) {
    delay(100)
    NavigationHelper.navController(feature).popBackStack(R.id.settingsFragment, true)
}
