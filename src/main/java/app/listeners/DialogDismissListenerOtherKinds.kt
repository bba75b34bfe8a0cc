/*
 * Undoes a dialog's on-screen choices when it closes. It picks the screen by type and casts target
 * to that fragment, so a target of another class makes the cast throw ClassCastException, and any
 * other type does nothing.
 */
package app.listeners

import android.app.Dialog
import android.content.DialogInterface
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import com.vungle.ads.internal.presenter.NativeAdPresenter
import tasks.TaskHolder
import app.audio2.AppUtils
import kotlin.jvm.internal.Ref

/**
 * The types of DialogDismissListener no screen of this build uses, written for other versions of those
 * screens: 3 (recorder) and 5 (saved screen).
 */
internal fun onDismissOtherTypes(target: Any, type: Int) {
    when (type) {
        3 -> {
            val frag = target as RecorderFragment
            // The recorder's dialog and its content view go to AppUtils.onDialogDismissed
            // together, and that helper does the rest.
            AppUtils.onDialogDismissed(frag.dialog, frag.dialogView)
        }
        5 -> {
            val frag = target as SavedScreenFragment
            // All four option flags go back to false and each radio image to unchecked, so flags
            // and images agree and the next opening shows no option chosen.
            frag.isFirstOptionSelected = false
            frag.isSecondOptionSelected = false
            frag.isThirdOptionSelected = false
            frag.isFourthOptionSelected = false
            frag.binding.firstOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
            frag.binding.secondOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
            frag.binding.thirdOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
            frag.binding.fourthOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
        }
    }
}
