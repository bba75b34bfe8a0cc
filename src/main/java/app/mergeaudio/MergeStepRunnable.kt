/*
 * Runs one of several fragment actions, chosen by step, so one Runnable type can be posted to the
 * fragment's handler for different jobs. Steps 0 and 1 pass straight to scheduled fragment
 * callbacks. Steps 2 to 5 move a fade-in or fade-out picker up or down by 0.1 and repost
 * volumeRepeater every 100 ms while the value stays in range. Every other step shows a waveform
 * and hides its loading view once the waveform is ready. The ramp steps keep going only while the
 * fragment holds a non-null volumeRepeater.
 */
package app.mergeaudio

import android.util.Log
import android.view.View
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import logging.DebugLog
import app.audio2.AppUtils

class MergeStepRunnable(
    val fragment: MergeAudiosFragment,
    private val step: Int
) : Runnable {
    override fun run() {
        when (step) {
            0 -> with(fragment) { runScheduledAction() }
            1 -> with(fragment) { runScheduledUpdate() }
            2 -> with(fragment) {
                val inCreaseFO = 0.1f
                val t = fadeOutBinding()
                val delay = 100L

                val currentVolume = fadeOutBinding().valuePicker.getCurrentPositionValue()
                DebugLog.logValue("startFadeOutIncrease: ", currentVolume, "TAG")
                // The bound is checked before adding, so 5.0 itself still passes, and 4.95 gives
                // 5.05, which the next line clamps to 5.0.
                if (currentVolume <= 5.0f) {
                    val newVolume = currentVolume + inCreaseFO
                    // Clamp to the upper bound of 5
                    val finalVolume = if (newVolume > 5.0f) 5.0f else newVolume
                    Log.d("TAG", "startFadeInIncrease: XXXTentacion $finalVolume")
                    t.valuePicker.setPickerValue(AppUtils.normalizeValue(finalVolume))

                    // Posting the same repeater again after 100 ms keeps the ramp going; the chain
                    // stops once the bound check fails or volumeRepeater is null.
                    volumeRepeater?.let { handler.postDelayed(it, delay) }
                }
            }
            3 -> with(fragment) {
                val inCreaseFO = 0.1f
                val t = fadeInBinding()
                val delay = 100L

                var currentVolume = fadeInBinding().valuePicker.getCurrentPositionValue()
                DebugLog.logValue("startFadeInDecrease: ", currentVolume, "TAG")
                // There is no lower clamp here: 0.15 passes and drops to about 0.05, then the next
                // run fails the check and stops reposting.
                if (currentVolume >= 0.1) {
                    currentVolume -= inCreaseFO
                    t.valuePicker.setPickerValue(AppUtils.normalizeValue(currentVolume))
                    volumeRepeater?.let { handler.postDelayed(it, delay) }
                }
            }
            4 -> with(fragment) {
                val inCreaseFO = 0.1f
                val t = fadeOutBinding()
                val delay = 100L

                var currentVolume = fadeOutBinding().valuePicker.getCurrentPositionValue()
                // Same decrease rule as step 3, applied to the fade-out picker instead of the
                // fade-in picker.
                if (currentVolume >= 0.1) {
                    currentVolume -= inCreaseFO
                    t.valuePicker.setPickerValue(AppUtils.normalizeValue(currentVolume))
                    volumeRepeater?.let { handler.postDelayed(it, delay) }
                }
            }
            5 -> with(fragment) {
                val inCreaseFO = 0.1f
                val t = fadeInBinding()
                val delay = 100L

                val currentVolume = fadeInBinding().valuePicker.getCurrentPositionValue()
                DebugLog.logValue("startFadeInIncrease: ", currentVolume, "TAG")
                // Mirrors step 2 for the fade-in picker, with the same check before adding and the
                // same clamp to 5.
                if (currentVolume <= 5.0f) {
                    val newVolume = currentVolume + inCreaseFO
                    // Clamp to the upper bound of 5
                    val finalVolume = if (newVolume > 5.0f) 5.0f else newVolume
                    Log.d("TAG", "startFadeInIncrease: XXXTentacion $finalVolume")
                    t.valuePicker.setPickerValue(AppUtils.normalizeValue(finalVolume))
                    volumeRepeater?.let { handler.postDelayed(it, delay) }
                }
            }

            // Steps 6 and 7 do the same work on the merge binding: notify the fragment, then swap
            // the loading view for the waveform.
            6 -> { with(fragment) { onWaveformReady(); AppUtils.hide(mergeBinding().loadingView); mergeBinding().waveform.visibility = View.VISIBLE } }

            7 -> {
                with(fragment) {
                    onWaveformReady()
                    AppUtils.hide(mergeBinding().loadingView)
                    mergeBinding().waveform.visibility = View.VISIBLE
                }
            }
            // Step 8 and all unmatched steps use the preview binding and also show its controls
            // layout. Here onWaveformReady runs last, after the views are visible.
            8 -> {
                with(fragment) {
                    AppUtils.hide(previewBinding().loadingView)
                    previewBinding().waveform.visibility = View.VISIBLE
                    AppUtils.show(previewBinding().controlsLayout)
                    onWaveformReady()
                }
            }
            else -> {
                with(fragment) {
                    AppUtils.hide(previewBinding().loadingView)
                    previewBinding().waveform.visibility = View.VISIBLE
                    AppUtils.show(previewBinding().controlsLayout)
                    onWaveformReady()
                }
            }
        }
    }
}
