package app.audio.amplitude

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.coroutineScope
import linc.com.amplituda.Amplituda
import app.audio2.uriToFile

/**
 * Same as [amplitudeFromUri]: accepts a Uri and performs the conversion internally.
 */
suspend fun Context.amplitudeFromUriFile(sourceUri: Uri, callback: (IntArray) -> Unit) {
    coroutineScope {
        // The Uri is converted to a File first, exactly as amplitudeFromUri does.
        AmplitudeUtils.dispatchAmplitudes(Amplituda(this@amplitudeFromUriFile).processAudio(uriToFile(sourceUri)), callback)
    }
}
