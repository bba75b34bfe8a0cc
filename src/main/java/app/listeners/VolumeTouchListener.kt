/*
 * While a volume button is held, an AudioToVideoRunnable of kind 9 (minus) or 6 (plus) is posted
 * to delayHandler. It is removed again on release or cancel. The runnable is kept in mediaCallback
 * so that the same instance can be removed.
 */
package app.listeners

import android.view.MotionEvent
import android.view.View
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo

class VolumeTouchListener(val audioToVideo: AudioToVideo, val actionType: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (actionType) {
            0 -> { // Volume Down
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        audioToVideo.mainActivity?.logAnalyticsEvent("volume_minus_click_in_audio_to_video")
                        audioToVideo.mediaCallback = AudioToVideoRunnable(audioToVideo, 9)
                        audioToVideo.delayHandler.post(audioToVideo.mediaCallback!!)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // The let covers an up or cancel that arrives with no pending callback.
                        // Nulling the field leaves no stale runnable behind.
                        audioToVideo.mediaCallback?.let {
                            audioToVideo.delayHandler.removeCallbacks(it)
                            audioToVideo.mediaCallback = null
                        }
                    }
                }
                // Returning true consumes the down event, which is needed for the view to keep
                // receiving the up and cancel events that remove the callback.
                return true
            }
            else -> { // Volume Up
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        audioToVideo.mainActivity?.logAnalyticsEvent("volume_plus_click_in_audio_to_video")
                        audioToVideo.mediaCallback = AudioToVideoRunnable(audioToVideo, 6)
                        audioToVideo.delayHandler.post(audioToVideo.mediaCallback!!)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        audioToVideo.mediaCallback?.let {
                            audioToVideo.delayHandler.removeCallbacks(it)
                            audioToVideo.mediaCallback = null
                        }
                    }
                }
                return true
            }
        }
    }

}
