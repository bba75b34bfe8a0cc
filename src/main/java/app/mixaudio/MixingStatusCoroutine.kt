/*
 * Shows the saving progress dialog with the mixing message only when the main activity reports
 * adsEnabled as false.
 */
package app.mixaudio

import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment

suspend fun MixingStatusCoroutine(mixAudioFragment: MixAudioFragment) {
    if (mixAudioFragment.mainActivity?.adsEnabled == false) {
        mixAudioFragment.prepareSavingDialog()
        MixAudioFragment.showProgressDialog(mixAudioFragment)
        AppUtils.showSavingMessage(mixAudioFragment.savingDialogBinding, mixAudioFragment.getString(R.string.mixing_audio))
    } else {
        // This only resets the flag, so a later call finds it false and shows the dialog. With no
        // main activity, neither branch has any effect.
        mixAudioFragment.mainActivity?.adsEnabled = false
    }
}
