/*
 * Waits a fixed 1.5 seconds, then prepares and shows the fragment's saving progress dialog with
 * the mixing message.
 */
package app.mixaudio

import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import kotlinx.coroutines.delay

suspend fun MixingStartCoroutine(mixAudioFragment: MixAudioFragment) {
    delay(1500)
    mixAudioFragment.prepareSavingDialog()
    MixAudioFragment.showProgressDialog(mixAudioFragment)
    AppUtils.showSavingMessage(mixAudioFragment.savingDialogBinding, mixAudioFragment.getString(R.string.mixing_audio))
}
