/*
 * Runnable that performs one step on the trim fragment, chosen by an action code. Codes 3 to 8
 * nudge a fade or volume control and then post fragment.mRunnableCode to fragment.handler again
 * after 100 ms. This gives a press-and-hold repeat that lasts until a bound is reached or the
 * fragment stops it. The other codes make one call on the fragment and do not repost.
 */
package app.trim

import android.util.Log
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import media.util.DebugLog
import app.audio2.AppUtils

class TrimAudioTask(private val fragment: TrimAudioFragment, private val action: Int) : Runnable {
    override fun run() {
        // Code 0 applies the same value pair as code 1 of TrimAudioDismissListener.
        when (action) {
            0 -> AppUtils.handleDialogDismiss(
                fragment.volumeLargeAmountFadeOutValue,
                fragment.volumeSmallAmountFadeOutValue
            )

            1 -> fragment.runPendingTask()
            2 -> fragment.runScheduledTask()
            3 -> {
                var fadeInVal = fragment.volumeFun().fadeInVol.currentPositionValue
                DebugLog.logValue("startFadeInIncrease: ", fadeInVal, "TAG")
                // Example: 4.95 becomes 5.05 and is clamped to 5.0. At exactly 5.0 this branch
                // still runs, so the value stays 5.0 and the repeat keeps being posted until it is
                // stopped from outside.
                if (fadeInVal <= 5.0f) {
                    fadeInVal += 0.1f
                    if (fadeInVal > 5.0f) fadeInVal = 5.0f
                    Log.d("TAG", "startFadeInIncrease: XXXTentacion $fadeInVal")
                    fragment.volumeFun().fadeInVol.setInitialPressedValue(AppUtils.roundValue(fadeInVal))
                    // The repost uses whatever runnable the fragment holds now, not this instance;
                    // if that field has been cleared, the repeat ends here.
                    fragment.mRunnableCode?.let { fragment.handler.postDelayed(it, 100L) }
                }
            }

            4 -> {
                // Mirrors code 3 for the fade-out control: step +0.1, cap 5.0.
                var fadeOutVal = fragment.fadeOutFun().fadeOutVol.currentPositionValue
                DebugLog.logValue("startFadeOutIncrease: ", fadeOutVal, "TAG")
                if (fadeOutVal <= 5.0f) {
                    fadeOutVal += 0.1f
                    if (fadeOutVal > 5.0f) fadeOutVal = 5.0f
                    Log.d("TAG", "startFadeInIncrease: XXXTentacion $fadeOutVal")
                    fragment.fadeOutFun().fadeOutVol.setInitialPressedValue(AppUtils.roundValue(fadeOutVal))
                    fragment.mRunnableCode?.let { fragment.handler.postDelayed(it, 100L) }
                }
            }

            5 -> {
                val volVal = fragment.volFun().volSeekbar.currentPositionValue
                // Example: 150 becomes 151 and repeats. 199.5 skips to the else branch, is set to
                // 200 and stops repeating. At 200 nothing changes and the repeat ends.
                if (volVal <= 199.0f) {
                    fragment.volFun().volSeekbar.setInitialPressedValue(AppUtils.roundValue(volVal + 1.0f))
                    fragment.mRunnableCode?.let { fragment.handler.postDelayed(it, 100L) }
                } else if (volVal < 200.0f) {
                    fragment.volFun().volSeekbar.setInitialPressedValue(200f)
                }
            }

            6 -> {
                val fadeInVal = fragment.volumeFun().fadeInVol.currentPositionValue
                DebugLog.logValue("startFadeInDecrease: ", fadeInVal, "TAG")
                // Steps down by 0.1 while the value is at least 0.1, for example 0.3, 0.2, 0.1,
                // about 0. Once it drops below 0.1, nothing is posted and the repeat ends.
                if (fadeInVal >= 0.1) {
                    fragment.volumeFun().fadeInVol.setInitialPressedValue(AppUtils.roundValue(fadeInVal - 0.1f))
                    fragment.mRunnableCode?.let { fragment.handler.postDelayed(it, 100L) }
                }
            }

            7 -> {
                val volVal = fragment.volFun().volSeekbar.currentPositionValue
                // Volume falls by 1 per tick while it is at least 51; a value between 50 and 51
                // is set to 50, and values of 50 or less do nothing.
                if (volVal >= 51.0f) {
                    fragment.volFun().volSeekbar.setInitialPressedValue(AppUtils.roundValue(volVal - 1.0f))
                    fragment.mRunnableCode?.let { fragment.handler.postDelayed(it, 100L) }
                } else if (volVal > 50.0f) {
                    fragment.volFun().volSeekbar.setInitialPressedValue(50.0f)
                }
            }

            // Same lower bound and step as code 6, applied to the fade-out control.
            8 -> {
                val fadeOutVal = fragment.fadeOutFun().fadeOutVol.currentPositionValue
                if (fadeOutVal >= 0.1) {
                    fragment.fadeOutFun().fadeOutVol.setInitialPressedValue(AppUtils.roundValue(fadeOutVal - 0.1f))
                    fragment.mRunnableCode?.let { fragment.handler.postDelayed(it, 100L) }
                }
            }

            // Code 9 and any unknown code both just close the open dialog.
            9 -> fragment.dismissOpenDialog()
            else ->  fragment.dismissOpenDialog()
        }
    }
}
