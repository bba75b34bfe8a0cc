/*
 * Runs the mix screen's deferred actions chosen by mode: dismissing the dialog, clearing the keep
 * flag, or moving the volume ruler by one unit. Modes 1 and 2 repeat by posting
 * audioAdapterUnused, the stepper HoldStepListener stored, 100 ms later, so the repeat ends once
 * that field is cleared.
 */
package app.mixaudio

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment

class PositionStepper(
    private val fragment: MixAudioFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        with(fragment) {

            when (mode) {

                0 -> {
                    AppUtils.dismissDialogDelayed(
                        dialog,
                        dialogView
                    )
                }

                1 -> {
                    val i = adBinding.scrollRuler.currentPositionValue
                    // Steps down by 1 while the value is at least 51, e.g. 53 → 52 → 51 → 50, then
                    // stops. A value between 50 and 51 snaps to 50, and 50 or below is left as it
                    // is.
                    when {
                        i >= 51.0f -> {
                            adBinding.scrollRuler.scrollToPosition(i - 1.0f)
                            audioAdapterUnused?.let { uiHandler.postDelayed(it, 100) }
                        }

                        i > 50.0f -> {
                            adBinding.scrollRuler.scrollToPosition(50.0f)
                        }
                    }
                }

                2 -> {
                    val i = adBinding.scrollRuler.currentPositionValue
                    // Mirrors mode 1 upward, e.g. 198 → 199 → 200, then stops. A value between 199
                    // and 200 snaps to 200.
                    when {
                        i <= 199.0f -> {
                            adBinding.scrollRuler.scrollToPosition(i + 1.0f)
                            audioAdapterUnused?.let { uiHandler.postDelayed(it, 100) }
                        }

                        i < 200.0f -> {
                            adBinding.scrollRuler.scrollToPosition(200.0f)
                        }
                    }
                }

                3 -> {
                    MixAudioFragment.clearKeepFlag(this)
                }

                else -> {
                    MixAudioFragment.clearKeepFlag(this)
                }
            }
        }
    }
}
