/*
 * A click callback (a `() -> Unit`) in which `actionType` picks a branch: 0 is fade in, 1 is fade
 * out, and any other value is volume. Each branch checks the requested value against the
 * fragment's current and previous settings. It then dismisses the dialog, prepares the source when
 * no effect is applied yet, and creates a temporary mp3 output path. Next it builds an
 * FFmpeg-style argument array with an `-af` filter, sets the three effect flags so only its own is
 * true, and hands the array with the fragment to `AppUtils.runCommand`. All inputs, outputs and
 * flags are fields of the fragment, read and written through `with(fragment)`.
 */
package app.pelrolin.listeners

import android.util.Log
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.audio2.AppUtils

// Applies the fade-in, fade-out or volume change chosen in the dialog to the selected audio
class EffectApplyAction(private val fragment: VideoToAudioFragment, private val dialog: BottomSheetDialog, private val actionType: Int) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            when (actionType) {
                0 -> { // Fade In action
                    // The analytics event fires before the checks below, so it is logged even when
                    // a toast rejects the input.
                    mainActivity?.logAnalyticsEvent("fade_in_video2audio_done")
                    // Duration is divided by 1000 to compare in whole seconds, and the text is
                    // truncated toward zero. For example, "3.7" becomes 3 and passes on a 3999 ms
                    // clip. Text that is not a number makes `toFloat` throw NumberFormatException.
                    if (fadeInText.toFloat().toInt() <= mediaPlayer.duration / 1000) {
                        // An unchanged value only shows a toast; the dialog stays open.
                        if (previousFadeIn != fadeInText) {
                            dialog.dismiss()
                            // Turns the ratio into a start time in seconds. With a fractional
                            // ratio such as 0.25 on a 120000 ms track: 0.25*100=25, then
                            // 25*120000/100=30000, then /1000 gives 30.
                            fadeInStart = fadeInRatio * 100 * mediaPlayer.duration / 100 / 1000

                            // When the fragment has no context, the command is skipped but the
                            // progress steps after this block still run.
                            context?.let { ctx ->
                                when (effectType) {
                                    "speed" -> {}
                                    "volume" -> {}
                                    "fadein" -> {}
                                    "fadeout" -> {}
                                    // Only a null `effectType` prepares the source; the four known
                                    // names and any other string do nothing here, and a null
                                    // `inputUri` throws.
                                    null -> AppUtils.prepareSource(ctx, inputUri!!)
                                }
                                // A path is made only when `tempFile` is set; otherwise the `!!`
                                // on null throws NullPointerException.
                                fadeInOutputPath = (if (tempFile != null) context?.let { AppUtils.createFile(it, "mp3", "temp_audio_" + AppUtils.fileSuffix()) } else null)!!.path

                                // The fade starts at `fadeInStart` seconds and lasts `fadeInText`
                                // seconds. For example, st=30 and d=5 fades in over 30–35 s.
                                val cmdAf = arrayOf("-y", "-i", "\"${inputPaths[selectedIndex]}\"", "-af", "afade=t=in:st=$fadeInStart:d=$fadeInText", fadeInOutputPath)
                                Log.d("TAG", "audioSpeed: ${cmdAf.joinToString(" ")}")
                                // Exactly one of the three flags is left true, naming fade-in as
                                // the effect being run.
                                isVolumeChange = false
                                isFadeIn = true
                                isFadeOut = false
                                AppUtils.runCommand(cmdAf, this@EffectApplyAction.fragment)
                            }
                            getString(R.string.processing_50)
                            // The progress shows 50 once the command has been handed off.
                            updateProgress(50)
                            AppUtils.setProgressText(savingDialogBinding, getString(R.string.processing))
                        } else {
                            context?.let { AppUtils.showToast(it, getString(R.string.selected_fade_in_time_is_same_as_current_fade_in_time)) }
                        }
                    } else {
                        context?.let { AppUtils.showToast(it, getString(R.string.selected_fade_in_time_is_larger_than_audio_duration)) }
                    }
                }
                1 -> { // Fade Out action
                    // Same whole-second check as fade in, against `fadeOutText`; this branch logs
                    // no analytics event.
                    if (fadeOutText.toFloat().toInt() <= mediaPlayer.duration / 1000) {
                        if (previousFadeOut != fadeOutText) {
                            dialog.dismiss()
                            // Gives the slider point in seconds, by the same formula as
                            // `fadeInStart`; it is shifted back by the fade length below.
                            fadeOutStart = fadeOutRatio * 100 * mediaPlayer.duration / 100 / 1000

                            context?.let { ctx ->
                                when (effectType) {
                                    "speed" -> {}
                                    "volume" -> {}
                                    "fadein" -> {}
                                    "fadeout" -> {}
                                    null -> AppUtils.prepareSource(ctx, inputUri!!)
                                }

                                fadeOutOutputPath = (if (tempFile != null) context?.let { AppUtils.createFile(it, "mp3", "temp_audio_" + AppUtils.fileSuffix()) } else null)!!.path

                                // The slider point marks where the fade should end, so the fade
                                // length is subtracted to get its start. For example, a point at
                                // 40 s and a fade of "5" gives st=35, ending at 40 s.
                                // A start that would fall before the beginning is held at zero.
                                val startTime = (fadeOutStart - fadeOutText.toFloat()).coerceAtLeast(0f)
                                // The clamped start is stored back, so the fragment keeps the
                                // start the filter actually used.
                                fadeOutStart = startTime
                                val cmdAf = arrayOf("-y", "-i", "\"${inputPaths[selectedIndex]}\"", "-af", "afade=t=out:st=$startTime:d=$fadeOutText", fadeOutOutputPath)
                                Log.d("TAG", "audioSpeed: ${cmdAf.joinToString(" ")}")
                                isVolumeChange = false
                                isFadeIn = false
                                isFadeOut = true
                                AppUtils.runCommand(cmdAf, this@EffectApplyAction.fragment)
                            }
                            getString(R.string.processing_50)
                            updateProgress(50)
                            AppUtils.setProgressText(savingDialogBinding, getString(R.string.processing))
                        } else {
                            context?.let { AppUtils.showToast(it, getString(R.string.selected_fade_out_time_is_same_as_current_fade_out_time)) }
                        }
                    } else {
                        context?.let { AppUtils.showToast(it, getString(R.string.selected_fade_out_time_is_larger_than_audio_duration)) }
                    }
                }
                else -> { // Volume change action
                    // As with fade in, this is logged before the unchanged-value check.
                    mainActivity?.logAnalyticsEvent("volume_video2audio_done")
                    // Volume has no duration check; only an unchanged text is rejected.
                    if (previousVolume != volumeText) {
                        dialog.dismiss()
                        context?.let { ctx ->
                            when (effectType) {
                                "speed" -> {}
                                "volume" -> {}
                                "fadein" -> {}
                                "fadeout" -> {}
                                null -> AppUtils.prepareSource(ctx, inputUri!!)
                            }

                            volumeOutputPath = (if (tempFile != null) context?.let { AppUtils.createFile(it, "mp3", "temp_audio_" + AppUtils.fileSuffix()) } else null)!!.path
                            // The volume filter multiplies the amplitude by the given factor, so
                            // "1.5" makes the audio 1.5 times as loud and "0.5" halves it.
                            val cmdAf = arrayOf("-y", "-i", "\"${inputPaths[selectedIndex]}\"", "-af", "volume=$volumeText", volumeOutputPath)
                            Log.d("TAG", "changeVolume: ${cmdAf.joinToString(" ")}")
                            isVolumeChange = true
                            isFadeIn = false
                            isFadeOut = false
                            AppUtils.runCommand(cmdAf, this@EffectApplyAction.fragment)
                        }
                        getString(R.string.processing_50)
                        updateProgress(50)
                        AppUtils.setProgressText(savingDialogBinding, getString(R.string.processing))
                    } else {
                        context?.let { AppUtils.showToast(it, getString(R.string.selected_volume_is_same_as_current_volume)) }
                    }
                }
            }
        }
    }
}
