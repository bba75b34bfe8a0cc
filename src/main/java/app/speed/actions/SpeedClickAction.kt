/*
 * Turns a speed index into a fixed playback rate for the fragment's player, or into a play/pause
 * toggle. Indices 0 to 5 set 0.5, 0.75, 1, 1.25, 1.5 and 2 times speed. Each speed branch logs an
 * event, highlights its label, sets the rate, pauses, and rebuilds the player on older platforms.
 * Any other index starts or pauses the player and starts or stops the progress updates. All
 * player, handler and runnable state lives on the fragment and is read fresh on each invoke.
 */
package app.speed.actions

import android.os.Build
import android.util.Log
import app.databinding.SpeedAudioBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment

class SpeedClickAction(
    val fragment: AudioSpeedFragment,
    val binding: SpeedAudioBinding,
    private val speedIndex: Int
) : Function0<Unit> {
    /**
     * Called with no arguments, so the index fixed at construction alone decides the branch.
     */
    override fun invoke() {
        when (speedIndex) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("speed_0_5x_selected")
                val tvSpeed = binding.tv05x
                fragment.highlightSpeedButton(tvSpeed)
                val player = fragment.mediaPlayer
                val speed = 0.5f
                // PlaybackParams is read, given the new speed and written back, so the player's
                // other playback settings stay as they were.
                player.playbackParams = player.playbackParams.setSpeed(speed)
                // Setting a nonzero speed can start a paused MediaPlayer, so playback is paused
                // right after the speed changes.
                fragment.pausePlayback()

                // Older platforms need the player rebuilt for the new speed
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    // Gets the chosen speed and the position read before the rebuild. The second
                    // pause then stops the rebuilt player too.
                    fragment.preparePlayer(speed, fragment.mediaPlayer.currentPosition)
                    fragment.pausePlayback()
                }
            }


            // Index 1 gives 0.75f and highlights the 0.75x label. The steps match index 0.
            1 -> {

                fragment.mainActivity?.logAnalyticsEvent("speed_0_75x_selected")

                val tvSpeed = binding.tv075x
                fragment.highlightSpeedButton(tvSpeed)
                val player = fragment.mediaPlayer
                val speed = 0.75f
                player.playbackParams = player.playbackParams.setSpeed(speed)
                fragment.pausePlayback()

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    fragment.preparePlayer(speed, fragment.mediaPlayer.currentPosition)
                    fragment.pausePlayback()
                }
            }

            // Index 2 sets speed 1f, which is the only choice that returns to normal rate.
            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("speed_1_0x_selected")
                val tvSpeed = binding.tv10x
                fragment.highlightSpeedButton(tvSpeed)
                val player = fragment.mediaPlayer
                val speed = 1f
                player.playbackParams = player.playbackParams.setSpeed(speed)
                fragment.pausePlayback()


                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    fragment.preparePlayer(speed, fragment.mediaPlayer.currentPosition)
                    fragment.pausePlayback()
                }


            }

            // Index 3 gives 1.25f. A click on this label logs "speed_1_25x_selected" before the
            // rate changes.
            3 -> {

                fragment.mainActivity?.logAnalyticsEvent("speed_1_25x_selected")


                val tvSpeed = binding.tv125x
                fragment.highlightSpeedButton(tvSpeed)
                val player = fragment.mediaPlayer
                val speed = 1.25f
                player.playbackParams = player.playbackParams.setSpeed(speed)
                fragment.pausePlayback()
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

                    fragment.preparePlayer(speed, fragment.mediaPlayer.currentPosition)
                    fragment.pausePlayback()
                }
            }

            // Index 4 gives 1.5f.
            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("speed_1_5x_selected")
                val tvSpeed = binding.tv15x
                fragment.highlightSpeedButton(tvSpeed)
                val player = fragment.mediaPlayer
                val speed = 1.5f
                player.playbackParams = player.playbackParams.setSpeed(speed)
                fragment.pausePlayback()
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    fragment.preparePlayer(speed, fragment.mediaPlayer.currentPosition)
                    fragment.pausePlayback()
                }
            }

            // Index 5 gives 2f, the fastest rate offered. Index 6 or -1 would fall to the toggle
            // branch below.
            5 -> {

                fragment.mainActivity?.logAnalyticsEvent("speed_2_0x_selected")


                val tvSpeed = binding.tv20x
                fragment.highlightSpeedButton(tvSpeed)
                val player = fragment.mediaPlayer
                val speed = 2f
                player.playbackParams = player.playbackParams.setSpeed(speed)
                fragment.pausePlayback()
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    fragment.preparePlayer(speed, fragment.mediaPlayer.currentPosition)
                    fragment.pausePlayback()
                }
            }

            else -> {

                // Every index outside 0 to 5 lands here, so this one action also serves the
                // play/pause button.
                fragment.mainActivity?.logAnalyticsEvent("play_selected_audio_speed")

                fragment.context
                val mediaPlayer = fragment.mediaPlayer
                val handler = fragment.handler
                val progressRunnable = fragment.progressRunnable
                // Toggle between playing and paused
                if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: mp start")
                    // Starts playback at whatever speed the speed branches last set.
                    mediaPlayer.start()
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: mp startedddd")
                    binding.btnPlayPause.setImageResource(R.drawable.ic_pause)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: mp setImageResource")
                    // Queues progressRunnable 100 ms after starting, on the fragment's handler.
                    handler.postDelayed(progressRunnable, 100)
                } else if (mediaPlayer != null && mediaPlayer.isPlaying) {
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: mp pause")
                    // Pausing leaves the chosen speed in place for the next start.
                    mediaPlayer.pause()
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: mp pauseddddddddddd")
                    binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: mp setImageResource")
                    // Removes any pending run of progressRunnable so nothing queued by the start
                    // branch fires while paused.
                    handler.removeCallbacks(progressRunnable)
                }
            }


        }

    }
}
