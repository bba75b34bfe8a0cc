package app.audio.amplitude

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The exception handler a screen adds to the context of its waveform (amplitude) loading
 * coroutine, so a failed load is logged instead of crashing the app. kind names the screen
 * (1 audio to video, 2 insert, 3 mix) in the log.
 */
class DefaultAmplitudeCallback(val kind: Int) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Only exceptions left uncaught in a coroutine started with launch reach this handler. An
     * async failure stays in its Deferred, and cancellation never comes here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("AUDIO EDITOR TAG", "amplitude loading ($kind) failed: $exception")
    }
}
