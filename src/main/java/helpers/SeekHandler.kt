package helpers

import app.audio2.AppUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The exception handler a screen adds to its waveform coroutines: a failure is logged (with the
 * screen's code) instead of ending the app.
 */
class SeekHandler(private val screen: Int) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Failures are only logged; the failed coroutine is not restarted and its result is lost.
        AppUtils.log("waveform task $screen failed: $exception")
    }
}
