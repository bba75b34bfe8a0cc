package app.convert.listeners

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import s.CommandCallback

/**
 * The converted output path takes priority over the input URI. If both are null, the waveform is
 * left unchanged.
 */
suspend fun waveformLoadCoroutine(
    outputPath: String?,
    format: ConvertFormat,
    inputUri: Uri?
) {
    if (outputPath != null) {
        format.fragmentBinding.waveform.setSamplesFromPath(
            outputPath,
            CommandCallback.waveformPathCallback
        )
    } else {
        if (inputUri != null) {
            format.fragmentBinding.waveform.setSamplesFromUri(
                inputUri,
                CommandCallback.waveformUriCallback
            )
        }
    }
}
