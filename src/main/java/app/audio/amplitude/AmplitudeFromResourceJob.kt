package app.audio.amplitude

import android.content.Context
import kotlinx.coroutines.coroutineScope
import linc.com.amplituda.Amplituda

/**
 * Process an audio resource (raw resource id) and dispatch the amplitudes.
 *
 * Example (from a coroutine):
 * ```
 * // res/raw/some_media.mp3 -> R.raw.some_media
 * context.amplitudeFromResource(R.raw.some_media) { amps -> /* handle samples */ }
 * ```
 */
suspend fun Context.amplitudeFromResource(rawResId: Int, callback: (IntArray) -> Unit) {
    // The callback runs inside this suspend call, and the call returns only after it completes.
    coroutineScope {
        AmplitudeUtils.dispatchAmplitudes(Amplituda(this@amplitudeFromResource).processAudio(rawResId), callback)
    }
}
