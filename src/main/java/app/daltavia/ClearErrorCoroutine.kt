/*
 * Waits two seconds, then clears the error shown on the name input.
 */
package app.daltavia

import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import kotlinx.coroutines.delay

suspend fun DaltaViaFragment.clearErrorCoroutine() {
    delay(2000L)
    getWaveBinding().nameInput.setError(null)
}
