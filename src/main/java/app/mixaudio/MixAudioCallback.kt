/*
 * One callback class whose number picks its behaviour. Numbers 0 and 2 toggle the ad layout, 1
 * hides it when given false, and any other number records where the chosen AudioModel sits in the
 * fragment's audio list.
 */
package app.mixaudio

import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment

class MixAudioCallback(val fragment: MixAudioFragment, val number: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (number) {
            0 -> onToggle(value as Boolean)

            1 -> {
                if (!(value as Boolean)) {
                    AppUtils.hide(fragment.binding.adLayout.root as ConstraintLayout)
                }
            }

            2 -> onToggle(value as Boolean)

            else -> {
                val selectedModel = value as AudioModel
                // indexOf gives -1 when the model is not in audioList.
                fragment.selectedIndexUnused = fragment.audioList.indexOf(selectedModel)
            }
        }
    }

    fun onToggle(v: Boolean) {
        if (number == 0) {
            if (v) {
                // Only shown to users without premium
                if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
                    AppUtils.show(fragment.binding.adLayout.root as ConstraintLayout)
                }
            } else {
                AppUtils.hide(fragment.binding.adLayout.root as ConstraintLayout)
            }
        } else {
            if (v) {
                AppUtils.hide(fragment.binding.adLayout.root as ConstraintLayout)
            }
        }
    }
}
