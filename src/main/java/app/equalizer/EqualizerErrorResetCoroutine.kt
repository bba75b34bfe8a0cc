package app.equalizer

import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import kotlinx.coroutines.delay

/**
 * Clears the input error two seconds after it is shown. Run it in a scope tied to the fragment,
 * because it touches renameBinding after the delay.
 */
suspend fun EqualizerFragment.resetErrorAfterDelay() {
    delay(2000)
    renameBinding.nameInput.error = null
}
