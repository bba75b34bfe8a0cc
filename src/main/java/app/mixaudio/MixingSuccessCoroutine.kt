/*
 * Waits 2.5 seconds, closes the shared loading indicator, fills the saving dialog's bar to 100
 * with the success text, then dismisses the dialog after a delay and clears the fragment's
 * processing flag.
 */
package app.mixaudio

import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import kotlinx.coroutines.delay

suspend fun MixingSuccessCoroutine(mixAudioFragment: MixAudioFragment) {
    delay(2500)
    AppUtils.dismissLoading()

    mixAudioFragment.savingDialogBinding.progressBar.progress = 100
    mixAudioFragment.savingDialogBinding.savingText.text = mixAudioFragment.getString(R.string.mixing_successful)

    mixAudioFragment.dismissDialogDelayed()
    mixAudioFragment.isProcessing = false
}
