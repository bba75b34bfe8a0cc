/*
 * Applies one step of the audio-to-video screen, chosen by the action number, straight to its
 * bindings, dialog, handlers and player. Action 0 marks saving not ready and blocks touches, and
 * action 5 reverses both and shows done and cancel. Actions 6 and 9 step the ruler speed up to 200
 * or down to 50, reposting the media callback after 100 ms. The other actions close the dialog,
 * toggle undo and redo, or start the waveform and playback.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo

import app.audio2.AppUtils

import app.views.ViewTreeUtil

/**
 * Runs one of several actions on [AudioToVideo], selected by [action].
 */
class AudioToVideoRunnable(
    val video: AudioToVideo,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                video.isSaveReady = false
                // let also runs when activity is null, passing it a null window, hence the check
                // inside.
                video.activity?.window.let { window->
                    if (window != null) {
                        // The window ignores all touches from here until action 5 clears this
                        // flag.
                        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }

            3 -> {
                video.enableUndo()

            }

            4 -> {
                video.disableRedo()

            }

            5 -> {
                video.isSaveReady = true
                val contentView: ViewGroup = video.trimBinding.root
                // Each view returned under the root is made focusable, enabled and clickable
                // again, so controls work once saving is ready.
                val controls: List<View> = ViewTreeUtil.getAllViews(contentView)
                for (view in controls) {
                    view.setFocusable(true)
                    view.setEnabled(true)
                    view.setFocusableInTouchMode(true)
                    view.setClickable(true)
                }
                video.trimBinding.ivDone.setVisibility(View.VISIBLE)
                video.trimBinding.ivCancel.setVisibility(View.VISIBLE)
                video.activity?.window.let { window ->
                    if (window != null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }

            6 -> {
                val currentSpeed: Float = video.optionBinding.scrollRuler.currentPositionValue
                // From 150 this sets normalizeValue(151) and reposts the callback; at 199 it sets
                // 200, after which neither branch fires and posting stops.
                if (currentSpeed <= 199) {
                    video.optionBinding.scrollRuler.setInitialPressedValue(AppUtils.normalizeValue(currentSpeed + 1))
                    video.mediaCallback?.also {
                        video.delayHandler.postDelayed(
                            it,
                            100L
                        )
                    }
                } else if (currentSpeed < 200) {
                    // Only values strictly between 199 and 200, such as 199.5, reach here and snap
                    // to 200 without reposting.
                    video.optionBinding.scrollRuler.setInitialPressedValue(200.0f)

                }
            }

            1, 2 -> AppUtils.dismissDialog(
                video.dialog,
                video.dialogBinding.root
            )

            7, 8 -> {
                AppUtils.dismissDialog(video.dialog, video.dialogBinding.root)
            }

            9 -> {
                val currentSpeed: Float = video.optionBinding.scrollRuler.currentPositionValue
                // Mirrors action 6 with a floor of 50: 80 becomes normalizeValue(79), 51 becomes
                // 50, and from 50 down nothing steps or reposts.
                if (currentSpeed >= 51) {
                    video.optionBinding.scrollRuler.setInitialPressedValue(AppUtils.normalizeValue(currentSpeed - 1))
                    video.mediaCallback?.also {
                        video.delayHandler.postDelayed(
                            it,
                            100L
                        )
                    }
                } else if (currentSpeed > 50) {
                    // Only values strictly between 50 and 51 land here and snap to 50.
                    video.optionBinding.scrollRuler.setInitialPressedValue(50f)

                }
            }

            // Posted a second after a run ends (1, 2 failed; 7, 8 done): the saving dialog closes.
            1, 2, 7, 8 -> AppUtils.dismissDialog(video.dialog, video.dialogBinding.root)

            10 -> {
                video.postToActivity()
                video.trimBinding.loader.setVisibility(View.GONE)
                video.trimBinding.waveformBottomSheet.visibility = View.VISIBLE
                video.trimBinding.cropWindowTrimBottomSheet.setVisibility(View.VISIBLE)
                video.trimBinding.waveformBottomSheet.waveWidth = 4.0f
                video.trimBinding.waveformBottomSheet.maxProgress = 100.0f
                // One marker at position 0 with an empty label replaces whatever marker map the
                // waveform had.
                val marker = HashMap<Float, String>()
                marker[0.0f] = ""
                video.trimBinding.waveformBottomSheet.marker = marker
                // !! throws if mediaPlayer is null, so the player must exist before this action is
                // posted.
                video.mediaPlayer!!.start()
                video.progressHandler.postDelayed(
                    video.progressRunnable,
                    100L
                )

            }

            else -> {
                // Any unlisted action value runs this same waveform setup.
                video.postToActivity()
                video.trimBinding.loader.setVisibility(View.GONE)
                video.trimBinding.waveformBottomSheet.visibility = View.VISIBLE
                video.trimBinding.cropWindowTrimBottomSheet.setVisibility(View.VISIBLE)
                video.trimBinding.waveformBottomSheet.waveWidth = 4.0f
                video.trimBinding.waveformBottomSheet.maxProgress = 100.0f
                val marker = HashMap<Float, String>()
                marker[0.0f] = ""
                video.trimBinding.waveformBottomSheet.marker = marker
                // Same setup as action 10, including the throw when mediaPlayer is null.
                video.mediaPlayer!!.start()
                video.progressHandler.postDelayed(
                    video.progressRunnable,
                    100L
                )

            }
        }

    }
}
