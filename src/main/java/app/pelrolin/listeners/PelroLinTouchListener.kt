/*
 * Runs a press-and-hold control on VideoToAudioFragment for the volume and fade buttons. On press
 * it stores a new PelroLinFadeRunnable in fragment.fadeRunnable and posts it to fragment.handler,
 * and on release or cancel it calls fragment.stopFade. A second press before a release replaces
 * the stored reference. Modes 0, 1, 4 and the fallback also log an analytics event, while modes 2
 * and 3 do not.
 */
package app.pelrolin.listeners

import android.view.MotionEvent
import android.view.View
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment

// mode selects which plus/minus button this listener is attached to
class PelroLinTouchListener(val fragment: VideoToAudioFragment, val mode: Int): View.OnTouchListener{
    /**
     * Every branch returns true, so this listener consumes all touch events. The view's own touch
     * handling, including any click listener set on it, then never runs.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Each mode posts a PelroLinFadeRunnable with its own code (8, 4, 7, 6, 3, 5). Only
        // press, release and cancel are handled, and other actions are consumed with no effect.
        when (mode) {
            0 -> {
                // Volume minus button
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("volume_video2audio_minus_click")
                        fragment.fadeRunnable =
                            PelroLinFadeRunnable(fragment, 8)
                        fragment.handler.post(fragment.fadeRunnable!!)
                    }

                    // Cancel is treated like release, so an interrupted gesture also ends the
                    // adjustment.
                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        fragment.stopFade()
                    }
                }
                return true
            }

            1 -> {
                // Volume plus button
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("volume_video2audio_plus_click")
                        fragment.fadeRunnable =
                            PelroLinFadeRunnable(fragment, 4)
                        fragment.handler.post(fragment.fadeRunnable!!)
                    }

                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        fragment.stopFade()
                    }
                }
                return true
            }

            // Modes 2 and 3 work like the others but log no analytics event.
            2 -> {
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        fragment.fadeRunnable =
                            PelroLinFadeRunnable(fragment, 7)
                        fragment.handler.post(fragment.fadeRunnable!!)
                    }

                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        fragment.stopFade()
                    }
                }
                return true
            }

            3 -> {
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        fragment.fadeRunnable =
                            PelroLinFadeRunnable(fragment, 6)
                        fragment.handler.post(fragment.fadeRunnable!!)
                    }

                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        fragment.stopFade()
                    }
                }
                return true
            }

            4 -> {
                // Fade-in minus button
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("fade_in_video2audio_minus_click")
                        fragment.fadeRunnable =
                            PelroLinFadeRunnable(fragment, 3)
                        fragment.handler.post(fragment.fadeRunnable!!)
                    }

                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        fragment.stopFade()
                    }
                }
                return true
            }


            else -> {
                // Fade-in plus button
                when (event.action) {
                    // Every mode outside 0 to 4, negatives included, falls through to this branch
                    // and posts code 5.
                    android.view.MotionEvent.ACTION_DOWN -> {
                        fragment.mainActivity?.logAnalyticsEvent("fade_in_video2audio_plus_click")
                        fragment.fadeRunnable =
                            PelroLinFadeRunnable(fragment, 5)
                        fragment.handler.post(fragment.fadeRunnable!!)
                    }

                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        fragment.stopFade()
                    }
                }
                return true
            }
        }
    }
}
