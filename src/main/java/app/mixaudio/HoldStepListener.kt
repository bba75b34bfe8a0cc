/*
 * Repeats a volume step while a button is held down. Touch-down stores a PositionStepper in the
 * fragment's audioAdapterUnused and posts it on uiHandler, and that stepper reposts whatever the
 * field holds every 100 ms. Release or cancel removes the callback and clears the field, which
 * ends the chain. Mode 0 steps down (stepper mode 1); any other mode steps up (stepper mode 2).
 */
package app.mixaudio

import android.view.MotionEvent
import android.view.View
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment

class HoldStepListener(
    private val fragment: MixAudioFragment,
    private val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        with(fragment) {

            when (mode) {

                0 -> {
                    when (event.action) {

                        MotionEvent.ACTION_DOWN -> {
                            val r = PositionStepper(this, 1)
                            audioAdapterUnused = r
                            uiHandler.post(r)
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            audioAdapterUnused?.let {
                                uiHandler.removeCallbacks(it)
                                // Clearing the field matters as well as removeCallbacks, because a
                                // stepper that is already running reposts only through
                                // audioAdapterUnused.
                                audioAdapterUnused = null
                            }
                        }

                    }
                }

                else -> {
                    when (event.action) {

                        MotionEvent.ACTION_DOWN -> {
                            val r = PositionStepper(this, 2)
                            audioAdapterUnused = r
                            uiHandler.post(r)
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            audioAdapterUnused?.let {
                                uiHandler.removeCallbacks(it)
                                audioAdapterUnused = null
                            }
                        }
                    }
                }
            }
            // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
            // coming here, so the UP that stops the repeat is received.
            return true

        }
    }
}
