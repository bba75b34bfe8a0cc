package app.audio.amplitude

import android.content.Context
import android.util.Log
import kotlinx.coroutines.coroutineScope
import linc.com.amplituda.Amplituda

/**
 * Same as [amplitudeFromPath]: logs a message, then processes the file at [path].
 */
suspend fun Context.amplitudeFromPathLogged(path: String, callback: (IntArray) -> Unit) {
    // Logs with the same tag and message as amplitudeFromPath, so the two calls cannot be told
    // apart in the log.
    coroutineScope {
        Log.i("call_checker_e", "getSampleFrom: ")
        AmplitudeUtils.dispatchAmplitudes(Amplituda(this@amplitudeFromPathLogged).processAudio(path), callback)
    }
}
