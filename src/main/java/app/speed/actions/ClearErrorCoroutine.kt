package app.speed.actions

import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import kotlinx.coroutines.delay

/**
 * Clears the error shown on errorView after a fixed delay.
 */
class ClearErrorCoroutine(val fragment: AudioSpeedFragment) {


    suspend fun run() {

        // Clear the shown error after two seconds
        delay(2000)
        // Runs after the delay, so the fragment's secondaryBinding must still be valid when the
        // coroutine resumes.
        fragment.secondaryBinding.nameInput.error = null
    }
}
