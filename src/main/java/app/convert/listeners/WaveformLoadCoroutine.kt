/*
 * Loads the waveform from the converted file's path when there is one, otherwise from the input
 * URI, and shows the view once the sample is set. When both are null it does nothing and the
 * view's visibility is left unchanged.
 */
package app.convert.listeners

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import android.view.View

suspend fun waveformLoadCoroutine(
    outputPath: String?,
    format: ConvertFormat,
    inputUri: Uri?
) {
    if (outputPath != null) {
        format.fragmentBinding.waveform.setSampleFromPath(outputPath) {
            format.fragmentBinding.waveform.visibility = View.VISIBLE
        }
    } else {
        if (inputUri != null) {
            format.fragmentBinding.waveform.setSampleFromUri(inputUri) {
                format.fragmentBinding.waveform.visibility = View.VISIBLE
            }
        }
    }
}
