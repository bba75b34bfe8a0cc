/*
 * Runs a timed sequence of splash messages. It checks that the scope is still active and waits one
 * second. Then it shows the fragment's second message, waits another second and shows the third.
 * Each stage has its own try, so any exception is logged and the later stages are skipped.
 */
package app.splash

import com.example.audioeditor.ui.fragments.splash.StartFragment
import app.audio2.logException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class LaunchSetupCoroutine(private val scope: CoroutineScope, private val fragment: StartFragment) {
    suspend fun launchSetup() {
        try {
            // This throws if the scope was already cancelled, so the catch below ends the sequence
            // before either message changes.
            scope.coroutineContext.ensureActive()
            delay(1.toDuration(DurationUnit.SECONDS))
        } catch (e: Exception) {
            e.logException()
            return
        }
        try {
            fragment.binding.messageText.text = fragment.context?.getString(fragment.messageResIds.getOrNull(1) ?: 1)
            delay(1.toDuration(DurationUnit.SECONDS))
        } catch (e: Exception) {
            e.logException()
            return
        }
        try {
            fragment.binding.messageText.text = fragment.context?.getString(fragment.messageResIds.getOrNull(2) ?: 2)
        } catch (e: Exception) {
            e.logException()
            return
        }
    }
}
