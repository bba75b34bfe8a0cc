package app.audio.amplitude

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.coroutineScope
import linc.com.amplituda.Amplituda
import app.audio2.uriToFile

/**
 * Process audio from a content Uri or file URI. This will internally convert the Uri
 * to a File via the `uriToFile` extension and then run amplitude extraction.
 *
 * Example (from a coroutine):
 * ```
 * val uri = Uri.fromFile(file)
 * context.amplitudeFromUri(uri) { amps -> /* handle samples */ }
 * ```
 */
suspend fun Context.amplitudeFromUri(uri: Uri, callback: (IntArray) -> Unit) {
    coroutineScope {
        // uriToFile runs before extraction, so conversion failures surface here before Amplituda
        // sees any input.
        AmplitudeUtils.dispatchAmplitudes(Amplituda(this@amplitudeFromUri).processAudio(uriToFile(uri)), callback)
    }
}
