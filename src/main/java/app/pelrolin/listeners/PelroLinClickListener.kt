/*
 * Handles clicks that move the left or right edge of a selection by one second, chosen by
 * controlId: 0 moves the left edge back, 1 moves it forward, 2 moves the right edge back, and any
 * other id moves it forward. The fragment stores each edge as a fraction of the player's duration.
 * Each branch logs an analytics event, converts that fraction to seconds, steps by one and
 * converts back. When the step is accepted, it writes the result to the fragment and the range
 * view, updates the matching time label, seeks the player and asks the fragment to refresh its
 * player UI. Nothing happens when the fragment has no media player.
 */
package app.pelrolin.listeners

import android.view.View
import app.databinding.FragmentPelroLinBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import app.audio2.AppUtils
import media.util.DebugLog

/**
 * controlId is fixed when the listener is created, so each control needs its own instance; the
 * clicked view v is never read.
 */
class PelroLinClickListener(
    private val fragment: VideoToAudioFragment,
    private val binding: FragmentPelroLinBinding,
    private val controlId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (controlId) {

            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("left_video2audio_minus_click")
                fragment.mediaPlayer?.let { player ->
                    val totalDurationSec = player.duration / 1000  // in seconds
                    val currentPositionSec = player.currentPosition / 1000

                    val base = 100f
                    // The factors of 100 and 1000 cancel, leaving leftValue * totalDurationSec;
                    // with leftValue 0.2 and 65 s this is 13.0.
                    val currentValueInSeconds = fragment.leftValue * base * (totalDurationSec * 1000) / base / 1000

                    // At the end, keep the current second
                    val newValueInSeconds = if (currentPositionSec == totalDurationSec) {
                        currentValueInSeconds
                    } else {
                        currentValueInSeconds - 1f
                    }

                    // Convert back to percentage of duration
                    val newPercentage = newValueInSeconds / totalDurationSec

                    // Continuing, 12 / 65 ≈ 0.1846 passes. A step landing exactly on 0 fails, and
                    // so does a clip under one second, where dividing by 0 gives -Infinity or NaN.
                    // In both cases the click changes nothing.
                    if (newPercentage > 0f) {  // prevent going under 0
                        fragment.leftValue = newPercentage
                        fragment.rightValue = binding.rangeView.rightValue  // keep right same
                        binding.rangeView.setRange(fragment.leftValue, fragment.rightValue)

                        // The seek uses the full millisecond duration: 0.1846 * 65,400 ≈ 12,073
                        // ms, which the left label also shows.
                        val positionMs = (fragment.leftValue * base * fragment.mediaPlayer!!.duration / base).toInt()
                        val time = AppUtils.formatTime(positionMs)

                        binding.leftTimeView.text = time
                        fragment.mediaPlayer!!.seekTo(positionMs)
                        fragment.updatePlayerUi()
                    }
                }
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("left_video2audio_plus_click")
                fragment.mediaPlayer?.let { player ->

                    var base = 100f


                    val total = player.duration
                    // Selected length in milliseconds, (rightValue - leftValue) * duration once
                    // the factors of 100 cancel.
                    var difff = base * fragment.rightValue * total / base - base * fragment.leftValue * total / base

                    DebugLog.logValue("onViewCreated: difff ", difff, "AUDIO EDITOR TAG")



                    // Only a selection longer than one second may shrink; otherwise a toast is
                    // shown. With 65,400 ms, left 0.2 and right 0.22 the length is about 1,308 ms,
                    // so the step goes ahead.
                    if (difff > 1000) {


                        val totalDurationSec = player.duration / 1000  // in seconds
                        val currentPositionSec = player.currentPosition / 1000

                        base = 100f
                        val currentValueInSeconds = fragment.leftValue * base * (totalDurationSec * 1000) / base / 1000

                        val newValueInSeconds = currentValueInSeconds + 1f
                        // Convert back to percentage of duration
                        val newPercentage = newValueInSeconds / totalDurationSec

                        // Continuing, 13 s becomes 14 s and 14 / 65 ≈ 0.2154, still below 0.22, so
                        // it applies; a step that would reach or pass the right edge is dropped
                        // without a message.
                        if (newPercentage < fragment.rightValue) {

                            fragment.leftValue = newPercentage
                            fragment.rightValue = binding.rangeView.rightValue  // keep right same
                            binding.rangeView.setRange(fragment.leftValue, fragment.rightValue)

                            val positionMs =
                                (fragment.leftValue * base * fragment.mediaPlayer!!.duration / base).toInt()
                            val time = AppUtils.formatTime(positionMs)

                            binding.leftTimeView.text = time
                            fragment.mediaPlayer!!.seekTo(positionMs)
                            fragment.updatePlayerUi()
                        }
                    } else {
                        fragment.context?.let {
                            AppUtils.showToast(
                                it,
                                fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_1_seconds)
                            )
                        }


                    }
                }
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("right_video2audio_minus_click")
                fragment.mediaPlayer?.let { player ->

                    val currentLeftValue = fragment.leftValue
                    val currentRightValue = fragment.rightValue


                    val total = player.duration
                    var difff =
                        100 * fragment.rightValue * total / 100 - 100 * fragment.leftValue * total / 100

                    DebugLog.logValue("onViewCreated: difff ", difff, "AUDIO EDITOR TAG")



                    if (difff > 1000) {

                        val totalDurationSec = player.duration / 1000  // in seconds
                        val currentPositionSec = player.currentPosition / 1000

                        val base = 100f

                        // Whole seconds of the right edge
                        var newValueInSeconds = (fragment.rightValue * base * player.duration / base / 1000).toInt().toFloat()
                        // Step one second back
                        val newPercentage = newValueInSeconds.minus(1f)
                        // With 65,400 ms and right 0.5, 32,700 ms truncates to 32 s, minus 1 gives
                        // 31, and 31 / 65 ≈ 0.4769 becomes the new right fraction.
                        val playerCurrentValue = newPercentage / totalDurationSec

                        // Keeps the new right edge strictly after the left edge.
                        if (currentLeftValue < playerCurrentValue) {
                            fragment.rightValue = playerCurrentValue
                             fragment.leftValue = binding.rangeView.leftValue  // keep left same
                            binding.rangeView.setRange(fragment.leftValue, fragment.rightValue)

                             // The player seeks to 3% of the duration before the new right edge,
                             // not to the edge: (47.69 - 3) * 65,400 / 100 ≈ 29,228 ms.
                             newValueInSeconds = (fragment.rightValue * base - 3) * player.duration / base
                            // Unlike the seek target, the label shows the edge itself, about
                            // 31,190 ms here.
                            val time = AppUtils.formatTime(( base * playerCurrentValue * player.duration / base).toInt() )


                            binding.rightTimeView.text = time
                            fragment.mediaPlayer!!.seekTo(newValueInSeconds.toInt())
                            fragment.updatePlayerUi()
                        }
                    } else {
                        fragment.context?.let {
                            AppUtils.showToast(
                                it,
                                fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_2_seconds)
                            )
                        }
                    }
                }
            }

            else -> {

                fragment.mainActivity?.logAnalyticsEvent("right_video2audio_plus_click")
                fragment.mediaPlayer?.let { player ->
                    val totalDurationSec = player.duration / 1000  // in seconds
                    val currentPositionSec = player.currentPosition / 1000
                    var playerCurrentValue: Float = fragment.rightValue

                    if (currentPositionSec <= totalDurationSec + 1 && playerCurrentValue < 1f) {
                        val base = 100f
                        // Truncated whole seconds of the right edge, which cannot exceed
                        // totalDurationSec while rightValue is below 1.
                        val currentValueInSeconds =
                            (fragment.rightValue * base * player.duration / base / 1000).toInt()


                        // At the end, keep the current second
                        val newValueInSeconds =
                            if (currentValueInSeconds == totalDurationSec) currentValueInSeconds.toFloat() else currentValueInSeconds + 1f
                        // Convert back to percentage of duration
                        val newPercentage = newValueInSeconds / totalDurationSec
                            // With 65,400 ms, right 0.99 gives 64 s, stepped to 65, so 65 / 65 =
                            // 1.0. Right 0.995 gives 65 s, which already equals the total, also
                            // 1.0. The edge can reach the end but not pass it, and the guard above
                            // then blocks further clicks.
                            fragment.rightValue = newPercentage
                            fragment.leftValue =
                                binding.rangeView.leftValue  // keep left same
                            binding.rangeView.setRange(fragment.leftValue, fragment.rightValue)

                        val time = AppUtils.formatTime(( base * fragment.rightValue * player.duration / base ).toInt())
                        // Seek target is 3% of the duration before the right edge: at 1.0 and
                        // 65,400 ms that is 63,438 ms.
                        val toLong = (fragment.rightValue * base - 3) * player.duration / base


                        binding.rightTimeView.text = time
                        fragment.mediaPlayer!!.seekTo(toLong.toInt())
                        fragment.updatePlayerUi()

                    }
                }
            }
        }
    }
}
