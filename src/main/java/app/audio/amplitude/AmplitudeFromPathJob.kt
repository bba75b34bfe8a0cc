package app.audio.amplitude

import android.content.Context
import android.util.Log
import kotlinx.coroutines.coroutineScope
import linc.com.amplituda.Amplituda

/**
 * Process audio from an absolute or relative file path and dispatch the
 * resulting amplitude samples to the provided [callback].
 *
 * Example (from a coroutine):
 * ```
 * context.amplitudeFromPath("/storage/emulated/0/Music/song.mp3") { amps ->
 *     // use amps
 * }
 * ```
 */
suspend fun Context.amplitudeFromPath(path: String, callback: (IntArray) -> Unit) {
    // The coroutineScope only returns after the callback has run, so the caller suspends until
    // dispatch finishes.
    coroutineScope {
        Log.i("call_checker_e", "getSampleFrom: ")
        AmplitudeUtils.dispatchAmplitudes(Amplituda(this@amplitudeFromPath).processAudio(path), callback)
    }
}
