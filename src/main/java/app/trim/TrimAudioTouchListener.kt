/*
 * Turns press-and-hold on the fade and volume buttons into repeating steps. On ACTION_DOWN it logs
 * an analytics event, builds a TrimAudioTask with the matching code, stores it in
 * fragment.mRunnableCode and posts it. ACTION_UP or ACTION_CANCEL stops the repeat. The task
 * reposts itself through that shared field, so the listener and task depend on it being set before
 * the first run.
 */
package app.trim

import android.view.MotionEvent
import android.view.View
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment

class TrimAudioTouchListener(private val fragment: TrimAudioFragment, private val action: Int) :
    View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // A new press first stops a repeat still queued from an earlier one.
        if (event.action == MotionEvent.ACTION_DOWN) fragment.stopRepeatingTask()
        // Listener code maps to task code: 0 to 6 (fade-in down), 1 to 3 (fade-in up), 2 to 8
        // (fade-out down), 3 to 4 (fade-out up), 4 to 7 (volume down), and any other code to 5
        // (volume up).
        when (action) {
            0 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("trim_audio_fade_in_minus_click")
                        val task = TrimAudioTask(fragment, 6)
                        // Store the task first, because TrimAudioTask reposts
                        // fragment.mRunnableCode rather than itself; otherwise the first tick
                        // would not repeat.
                        fragment.mRunnableCode = task
                        // A plain post makes the first step happen right after the press; later
                        // steps follow every 100 ms from the task's own reposting.
                        fragment.handler.post(task)
                    }

                    // ACTION_UP and ACTION_CANCEL stop the repeat; other events fall through
                    // and leave the loop running.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.stopRepeatingTask()
                }
            }

            1 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("trim_audio_fade_in_plus_click")
                        val task = TrimAudioTask(fragment, 3)
                        fragment.mRunnableCode = task
                        fragment.handler.post(task)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.stopRepeatingTask()
                }
            }

            2 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("trim_audio_fade_out_minus_click")
                        val task = TrimAudioTask(fragment, 8)
                        fragment.mRunnableCode = task
                        fragment.handler.post(task)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.stopRepeatingTask()
                }
            }

            3 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("trim_audio_fade_out_plus_click")
                        val task = TrimAudioTask(fragment, 4)
                        fragment.mRunnableCode = task
                        fragment.handler.post(task)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.stopRepeatingTask()
                }
            }

            4 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("volume_minus_in_trimmed_audio")
                        val task = TrimAudioTask(fragment, 7)
                        fragment.mRunnableCode = task
                        fragment.handler.post(task)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.stopRepeatingTask()
                }
            }

            else -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("volume_plus_in_trimmed_audio")
                        val task = TrimAudioTask(fragment, 5)
                        fragment.mRunnableCode = task
                        fragment.handler.post(task)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> fragment.stopRepeatingTask()
                }
            }
        }
        // Consuming every event keeps this view receiving the rest of the gesture. If ACTION_DOWN
        // were not consumed, ACTION_UP would not reach this listener and the repeat would not
        // stop.
        return true
    }
}
