/*
 * Runs one action per post, chosen by mode. Mode 0 applies a fade between the fragment's
 * startValue and endValue, modes 1 and 2 start and stop playback, and the rest step a slider:
 * fade-in or fade-out by 0.1, or volume by 1. The stepping modes repost the fragment's current
 * fadeRunnable on the fragment's handler after 100 ms while the value is within its bound. The
 * step therefore repeats until the bound is reached or fadeRunnable is null. Volume stays within
 * 50 to 200; fade steps cap at 5 on the way up and stop below 0.1 on the way down.
 */
package app.pelrolin.listeners

import android.util.Log
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import app.audio2.AppUtils
import media.util.DebugLog

/**
 * The mode is fixed per instance, so each action needs its own runnable.
 */
class PelroLinFadeRunnable(
    private val fragment: VideoToAudioFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                AppUtils.applyFade(
                    fragment.startValue, fragment.endValue,)
            }

            1 -> {
                fragment.startPlayback()
            }

            2 -> {
                fragment.stopPlayback()
            }

            3 -> {
                val currentPositionValue = fragment.getFadeInBinding.slider.currentPositionValue
                DebugLog.logValue("startFadeInDecrease: ",currentPositionValue,"TAG")
                if (currentPositionValue >= 0.1) {
                    fragment.getFadeInBinding.slider.setInitialPressedValue(AppUtils.normalizeValue((currentPositionValue - 0.1f)))
                    // Reposts whatever the fragment holds in fadeRunnable, not necessarily this
                    // instance; when that property is null the repeat ends here.
                    fragment.fadeRunnable?.let { fragment.handler.postDelayed(it, 100) }
                }
            }

            4 -> {
                val currentPositionValue = fragment.getVolumeBinding.slider.currentPositionValue
                // From 198.0 the steps give 199.0 and then 200.0; at 200 the else branch neither
                // changes the value nor reposts.
                if (currentPositionValue <= 199.0f) {
                    fragment.getVolumeBinding.slider.setInitialPressedValue(AppUtils.normalizeValue((currentPositionValue + 1.0f)))
                    fragment.fadeRunnable?.let { fragment.handler.postDelayed(it, 100) }
                }
                else{
                    // Only a value strictly between 199 and 200 is clamped to 200; at 200 nothing
                    // happens and the repeat stops.
                    if (currentPositionValue < 200.0f) {
                        fragment.getVolumeBinding.slider.setInitialPressedValue(200.0f)
                    }
                }
            }

            5 -> {
                val currentPositionValue =  fragment.getFadeInBinding.  slider.currentPositionValue
                DebugLog.logValue("startFadeInIncrease: ",currentPositionValue,"TAG")
                if (currentPositionValue <= 5) {
                    val normalizeValue = currentPositionValue + 0.1f
                    val value = 5f
                    // The bound is inclusive, so at exactly 5 the step is clamped back to 5 and
                    // the task still reposts every 100 ms.
                    val newValue = if ((normalizeValue) > value) value else normalizeValue
                    Log.d("TAG", "startFadeInIncrease: XXXTentacion $newValue")
                    fragment.getFadeInBinding.slider.setInitialPressedValue(AppUtils.normalizeValue(newValue))
                    fragment.fadeRunnable?.let { fragment.handler.postDelayed(it, 100) }
                }
            }

            6 -> {
                val currentPositionValue =  fragment.getFadeOutBinding.  slider.currentPositionValue
                DebugLog.logValue("startFadeOutIncrease: ",currentPositionValue,"TAG")
                // Same inclusive bound and clamp as mode 5, applied to the fade-out slider.
                if (currentPositionValue <= 5) {
                    val normalizeValue = currentPositionValue + 0.1f
                    val value = 5f
                    val newValue = if ((normalizeValue) > value) value else normalizeValue
                    Log.d("TAG", "startFadeInIncrease: XXXTentacion $newValue")
                    fragment.getFadeOutBinding.slider.setInitialPressedValue(AppUtils.normalizeValue(newValue))
                    fragment.fadeRunnable?.let { fragment.handler.postDelayed(it, 100) }
                }
            }

            7 -> {
                val currentPositionValue = fragment.getFadeOutBinding.slider.currentPositionValue
                // Counterpart of mode 3 for the fade-out slider: stepping stops once it reads
                // below 0.1.
                if (currentPositionValue >= 0.1) {
                    fragment.getFadeOutBinding.slider.setInitialPressedValue(AppUtils.normalizeValue((currentPositionValue - 0.1f)))
                    fragment.fadeRunnable?.let { fragment.handler.postDelayed(it, 100) }
                }
            }

            else -> {
                val currentPositionValue = fragment.getVolumeBinding.slider.currentPositionValue
                // From 52.0 the steps give 51.0 and then 50.0, after which the repost stops.
                if (currentPositionValue >= 51.0f) {
                    fragment.getVolumeBinding.slider.setInitialPressedValue(AppUtils.normalizeValue((currentPositionValue - 1.0f)))
                    fragment.fadeRunnable?.let { fragment.handler.postDelayed(it, 100) }
                }
                else{
                    // A value strictly between 50 and 51 is clamped to 50; at 50 or below nothing
                    // changes and the repeat stops.
                    if (currentPositionValue > 50.0f) {
                        fragment.getVolumeBinding.slider.setInitialPressedValue(50.0f)
                    }
                }
            }
        }
    }
}
