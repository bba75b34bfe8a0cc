/*
 * Shows the failed state once processing ends in error: it resets the shared processing flags,
 * zeroes the progress bar, sets the failed text and finishes processing.
 */
package app.trim

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import app.audio2.AppUtils

class ProcessFailureCoroutine(private val fragment : TrimAudioFragment) {
     suspend fun run(){
        AppUtils.resetProcessing()
        fragment.processingBinding().progressBar.progress = 0
        fragment.processingBinding().progressText.text = fragment.getString(R.string.failed)
        fragment.finishProcessing()
        // The toast is added only when the start and end labels show identical text, which is the
        // cause the message names.
        if (fragment.binding.tvCropPosition.text == fragment.binding.tvCropDuration.text) {
            val context = fragment.context
            if (context != null) {
                AppUtils.showToast(
                    context,
                    fragment.getString(R.string.command_failed_because_both_crop_sliders_have_same_value)
                )
            }
        }
    }
}
