/*
 * Converts an Amplituda processing output into an IntArray of amplitudes for a callback.
 */
package app.audio.amplitude

import linc.com.amplituda.AmplitudaProcessingOutput

class AmplitudeUtils {
    companion object {
        fun dispatchAmplitudes(output: AmplitudaProcessingOutput<*>, callback: (IntArray) -> Unit) {
            val amplitudes: IntArray = output.get { exception -> exception.printStackTrace() }.amplitudesAsList().toIntArray()
            // Called synchronously, on the caller's thread.
            callback(amplitudes)
        }
    }
}
