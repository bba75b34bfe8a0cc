/*
 * Pops the library destination and everything above it after a 100 ms coroutine delay.
 */
package app.settings.actions

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.settings.SettingsFragment
import kotlinx.coroutines.delay
import navigation.NavigationHelper

class DelayedLibraryNavigation(
    private val settingsFragment: SettingsFragment
) {
    suspend operator fun invoke() {
        // Cancelling the calling coroutine here skips the pop.
        delay(100)
        NavigationHelper.findNavController(settingsFragment)
            .popBackStack(R.id.libraryFragment, true)
    }
}
