package app.listen

import android.media.MediaPlayer
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import media.util.DebugLog
import percent.PercentChangeListener
import range.RangeSliderListener
import app.audio2.AppUtils
import volume.VolumeChangeListener
import app.waveform.WaveformSeekListener

/**
 * Routes slider callbacks to one fragment type chosen by mode. Each branch casts fragment to a
 * concrete class, so a mode that does not match the fragment it was built with throws
 * ClassCastException on the first callback.
 */
class FragmentSliderListener(
    val fragment: Fragment,
    val mode: Int
) : VolumeChangeListener, PercentChangeListener, RangeSliderListener, WaveformSeekListener {

    override fun onVolumeChanged(value: Float) {
        when (mode) {
            0 -> {
                // Whole values print without a decimal part and others keep it. For example, 50.0
                // shows "50%" and 37.5 shows "37.5%".
                val flag = if (value % 1 == 0f) {
                    value.toInt().toString()
                } else {
                    value.toString()
                }

                (fragment as AudioToVideo).apply {
                    AudioToVideo.INITIAL_STATE
                    optionBinding.volumeText.text = "$flag%"
                    // Stores the percent as a two-decimal ratio. For example, "50" becomes "0.50"
                    // and "37.5" becomes "0.38".
                    volumeValue = "%.2f".format(flag.toFloat() / 100)

                }
            }

            else -> {
                // Same formatting as mode 0, applied to the mix screen's volume text and value.
                val flag = if (value % 1 == 0f) {
                    value.toInt().toString()
                } else {
                    value.toString()
                }
                (fragment as MixAudioFragment).apply {
                    MixAudioFragment.FLAG_VALUE
                    adBinding.volumeText.text = "$flag%"
                    volumeValue = "%.2f".format(flag.toFloat() / 100)
                }
            }
        }
    }

    /**
     * progress is a percent of the track, 0 to 100. Seeks run only for user drags, so programmatic
     * updates of the bar never move playback.
     */
    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {

        when (mode) {
            0 -> {
                if (fromUser) {
                    // Percent to milliseconds. For example, 25 on a 200000 ms track seeks to
                    // 50000.
                    val seekPosition =
                        (progress * (fragment as AudioCompressFragment).mediaPlayer.duration / 100).toLong()
                    fragment.mediaPlayer.seekTo(seekPosition.toInt())
                }
            }

            1 -> {
                if (fromUser) {
                    val seekPosition =
                        (progress * (fragment as ConvertFormat).mediaPlayer.duration / 100).toLong()
                    fragment.mediaPlayer.seekTo(seekPosition.toInt())
                }
            }

            2 -> {
                if (fromUser) {
                    // Any failure while seeking is logged and the drag is ignored.
                    try {
                        val seekPosition =
                            (progress * (fragment as EqualizerFragment).mediaPlayer.duration / 100).toLong()
                        fragment.mediaPlayer.seekTo(seekPosition.toInt())
                    } catch (e: Exception) {
                        AppUtils.logException(e)
                    }
                }
            }

            3 -> {
                if (fromUser) {
                    try {
                        (fragment as InsertAudioFragment).let {
                            InsertAudioFragment.ZERO

                            it.context?.let { it1 ->
                                it.binding.waveformSeekBar.markerColor =
                                    ContextCompat.getColor(it1, R.color.light_green)
                            }

                            // keep the marker away from the very ends of the bar
                            val tempList = java.util.HashMap<Float, String>()
                            // Clamps the marker away from both ends. Below 0.5 it is drawn at 1.5,
                            // above 99.5 at 99, and otherwise at the exact progress. The seek
                            // below still uses the unclamped progress.
                            if (progress < 0.5f) {
                                tempList[1.5f] = ""

                            } else if (progress > 99.5) {
                                Log.d(it.TAG, "onProgressChanged: dgdfdf")
                                tempList[99f] = ""
                            } else {
                                tempList[progress] = ""
                            }

                            // setMarker gets a fresh single-entry map, so only one marker is shown
                            // at a time.
                            it.binding.waveformSeekBar.marker = tempList
                            // mediaPlayer is lateinit and may not be set up yet
                            val initializedPlayer: MediaPlayer? = try {
                                it.mediaPlayer
                            } catch (e: UninitializedPropertyAccessException) {
                                null
                            }
                            // Until the player exists, only the marker moves; the time texts and
                            // positionSeconds keep their old values.
                            initializedPlayer?.let { mPlayer ->
                                val seekPosition = (progress * mPlayer.duration / 100).toLong()
                                mPlayer.seekTo(seekPosition.toInt())
                                // Both labels read currentPosition after seekTo, so they show
                                // wherever the player actually landed.
                                it.binding.currentTimeText.text =
                                    AppUtils.formatTime(mPlayer.currentPosition)
                                it.binding.insertTimeText.text =
                                    AppUtils.formatTime(mPlayer.currentPosition)
                                // Milliseconds to seconds. For example, 2500 ms gives 2.5.
                                it.positionSeconds = mPlayer.currentPosition / 1000.0
                            }
                        }
                    } catch (e: Exception) {
                        AppUtils.logException(e)
                    }
                }

            }

            4 -> {
                if (fromUser) {
                    (fragment as MergeAudiosFragment).apply {
                        // Same percent-to-milliseconds seek as the other modes. Here the marker is
                        // then placed at the raw progress, with no clamping.
                        val seekPosition = (mediaPlayer!!.duration * progress / 100).toLong()
                        mediaPlayer!!.seekTo(seekPosition.toInt())


                        context?.let {
                            binding.waveformSeekBar.markerColor =
                                ContextCompat.getColor(it, R.color.light_green)
                        }
                        val tempList = HashMap<Float, String>()
                        tempList[progress] = ""
                        binding.waveformSeekBar.marker = tempList


                    }

                }
            }

            5 -> {
                if (fromUser) {
                    val seekPosition =
                        (progress * (fragment as MixAudioFragment).mediaPlayer.duration / 100).toLong()
                    fragment.mediaPlayer.seekTo(seekPosition.toInt())
                }
            }

            6 -> {
                if (fromUser) {
                    (fragment as DaltaViaFragment).apply {
                        val seekPosition = (mediaPlayer!!.duration * progress / 100).toLong()
                        mediaPlayer!!.seekTo(seekPosition.toInt())
                        context?.let {
                            mainBinding.waveformSeekBar.markerColor =
                                ContextCompat.getColor(it, R.color.light_green)
                        }

                        val tempList = HashMap<Float, String>()
                        tempList[progress] = ""
                        mainBinding.waveformSeekBar.marker = tempList
                    }
                }

            }

            7 -> {
                if (fromUser) {
                    val seekPosition =
                        (progress * (fragment as AudioSpeedFragment).mediaPlayer.duration / 100).toLong()
                    fragment.mediaPlayer.seekTo(seekPosition.toInt())
                }
            }

            8 -> {
                if (fromUser) {
                    try {
                        val seekPosition =
                            (progress * (fragment as TextToAudioFragment).mediaPlayer.duration / 100).toLong()
                        fragment.mediaPlayer.seekTo(seekPosition.toInt())
                    } catch (e: Exception) {
                        AppUtils.logException(e)
                    }
                }
            }

            9 -> {
                if (fromUser) {
                    (fragment as TrimAudioFragment).apply {
                        val seekPosition = (mediaPlayer.duration * progress / 100).toLong()
                        mediaPlayer.seekTo(seekPosition.toInt())

                        context?.let {
                            trimBinding.waveformSeekBar.markerColor =
                                ContextCompat.getColor(it, R.color.light_green)
                        }

                        val tempList = HashMap<Float, String>()
                        tempList[progress] = ""
                        trimBinding.waveformSeekBar.marker = tempList
                    }
                }

            }

            else -> {
                if (fromUser) {
                    val seekPosition =
                        (progress * (fragment as AlveLioFragment).mediaPlayer.duration / 100).toLong()
                    fragment.mediaPlayer.seekTo(seekPosition.toInt())
                }

            }
        }
    }

    /**
     * value is a fraction of the track, 0 to 1. Multiplying by 100 and dividing by 100 leaves it
     * as a fraction of duration. For example, 0.25 on 200000 ms seeks to 50000.
     */
    override fun onLeftPositionChanged(value: Float) {
        when (mode) {
            0 -> {
                (fragment as AudioToVideo).apply {
                    // The fraction is stored in volumeLevel before seeking.
                    this.volumeLevel = value
                    val seekPosition = (value * 100 * fragment.mediaPlayer!!.duration / 100).toLong()
                    mediaPlayer!!.seekTo(seekPosition.toInt())
                }
            }

            1 -> {
                // Failures while storing or seeking are logged and the callback does nothing more.
                try {
                    (fragment as MergeAudiosFragment).apply {
                        this.leftPosition = value
                        val seekPosition =
                            (value * 100 * mediaPlayer!!.duration / 100).toLong()
                        mediaPlayer!!.seekTo(seekPosition.toInt())
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }

            }

            2 -> {
                (fragment as EditAudioFragment).apply {
                    this.leftValue = value
                    val seekPosition =
                        (value * 100 * player.duration / 100).toLong()


                    player.seekTo(seekPosition.toInt())
                }
            }

            3 -> {
                DebugLog.v(
                    "leftTogglePositionChanged: testing tag ringtone left toggle change ho gya hai" +
                            " \n value ",
                    value,
                    tag = "AUDIO EDITOR TAG",
                )
                (fragment as DaltaViaFragment).apply {
                    // Works out how long the selection would be if the left handle moved to value,
                    // while the right end stays at rangeEnd.
                    val duration = mediaPlayer!!.duration
                    val startValue = value * 100
                    val endValue = rangeEnd * 100

                    // For example, duration 120000, value 0.1 and rangeEnd 0.3 give 12000 and
                    // 36000, a 24000 ms range, which is accepted.
                    val newStartTime = (duration * startValue / 100f)
                    val newEndTime = (duration * endValue / 100f)
                    val rangeDuration = (newEndTime - newStartTime)

                    // the selected range must stay between 1 and 30 seconds
                    if (rangeDuration > 1000f && rangeDuration < 30000f) {
                        // rangeStart changes only on an accepted move. A rejected move leaves both
                        // stored ends untouched.
                        this.rangeStart = value

                        val seekPosition = (mediaPlayer!!.duration * startValue / 100).toInt()
                        mainBinding.startTimeText.setText(AppUtils.formatTime(seekPosition))
                        mediaPlayer!!.seekTo(seekPosition)
                    } else {
                        // On rejection, the text and playback go back to the stored start, and
                        // both thumbs are redrawn at the stored positions.
                        val seekPosition =
                            (mediaPlayer!!.duration * (rangeStart * 100) / 100).toInt()
                        mainBinding.startTimeText.setText(AppUtils.formatTime(seekPosition))
                        mediaPlayer!!.seekTo(seekPosition)

                        // fix progress toggle position
                        mainBinding.rangeSeekBar.setThumbPositions(rangeStart, rangeEnd)
                    }
                }
            }

            else -> {
                (fragment as TrimAudioFragment).apply {
                    TrimAudioFragment.GAP_VALUE
                    this.leftFraction = value
                    // The start label always follows the handle, but playback moves only when one
                    // of the seek flags is set.
                    val seekPosition = (value * 100 * mediaPlayer.duration / 100).toInt()

                    trimBinding.startTimeText.setText(AppUtils.formatTime(seekPosition))

                    // seekToPosition takes precedence. When only seekToStart is set, playback
                    // jumps to 0, and with neither set, the player is left where it is.
                    if (seekToPosition) {
                        mediaPlayer.seekTo(seekPosition)
                    } else if (seekToStart) {
                        mediaPlayer.seekTo(0)
                    }

                    // refreshRange runs when either refresh flag is set, after the seek.
                    if (needsRefreshLeft || needsRefreshRight) {
                        refreshRange()
                    }
                }
            }
        }
    }

    override fun onRightPositionChanged(value: Float) {
        when (mode) {
            0 -> {
                (fragment as AudioToVideo).apply {
                    this.playbackSpeed = value
                    // Seeks five percentage points before the right handle. For example, 0.5 on a
                    // 200000 ms track gives 45% and 90000 ms. A value below 0.05 gives a negative
                    // position.
                    val seekPosition =
                        (mediaPlayer!!.duration * ((value * 100) - 5) / 100).toLong()
                    mediaPlayer!!.seekTo(seekPosition.toInt())
                }
            }

            // Same five-point offset as mode 0, stored in rightPosition, with failures logged.
            1 -> {
                try {
                    (fragment as MergeAudiosFragment).apply {
                        this.rightPosition = value
                        val seekPosition =
                            (mediaPlayer!!.duration * ((value * 100) - 5) / 100).toLong()
                        mediaPlayer!!.seekTo(seekPosition.toInt())
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }

            // Same five-point offset, applied to player instead of mediaPlayer.
            2 -> {
                (fragment as EditAudioFragment).apply {
                    this.rightValue = value
                    val seekPosition =
                        (player.duration * ((value * 100) - 5) / 100).toLong()

                    player.seekTo(seekPosition.toInt())

                }
            }

            3 -> {
                DebugLog.v(
                    "rightTogglePositionChanged: " +
                            "testing tag ringtone right toggle change ho gya hai \n value ",
                    value,
                    tag = "AUDIO EDITOR TAG"
                )

                (fragment as DaltaViaFragment).apply {
                    // Mirror of the left handle check, with the start fixed at rangeStart and the
                    // end moved to value.
                    val duration = mediaPlayer!!.duration
                    val startValue = rangeStart * 100
                    val endValue = value * 100

                    val newStartTime = (duration * startValue / 100f)
                    val newEndTime = (duration * endValue / 100f)
                    val rangeDuration = (newEndTime - newStartTime)

                    // the selected range must stay between 1 and 30 seconds
                    if (rangeDuration > 1000f && rangeDuration < 30000f) {
                        this.rangeEnd = value

                        // Playback seeks to the range start, not the right handle, so the
                        // selection is heard from its beginning. Only the end label follows the
                        // handle.
                        val gotoDuration = mediaPlayer!!.duration * (rangeStart * 100) / 100f
                        val currentTextSeconds = mediaPlayer!!.duration * (value * 100) / 100f

                        val seconds = currentTextSeconds.toInt()
                        mainBinding.endTimeText.setText(AppUtils.formatTime(seconds))

                        mediaPlayer!!.seekTo(gotoDuration.toInt())
                    } else {
                        // A rejected move restores the end label from rangeEnd and redraws both
                        // thumbs.
                        val gotoDuration = mediaPlayer!!.duration * (rangeStart * 100) / 100f
                        val currentTextSeconds = mediaPlayer!!.duration * (rangeEnd * 100) / 100f

                        val seconds = currentTextSeconds.toInt()
                        mainBinding.endTimeText.setText(AppUtils.formatTime(seconds))
                        mediaPlayer!!.seekTo(gotoDuration.toInt())

                        // fix progress toggle position
                        mainBinding.rangeSeekBar.setThumbPositions(rangeStart, rangeEnd)
                    }
                }
            }

            else -> {
                (fragment as TrimAudioFragment).apply {
                    TrimAudioFragment.GAP_VALUE
                    this.rightFraction = value
                    // As on the left handle, playback goes to the left edge (leftFraction) rather
                    // than the right one.
                    val seekToLeft =
                        (mediaPlayer.duration * (leftFraction * 100) / 100)


                    val seconds = (mediaPlayer.duration * (value * 100) / 100)

                    trimBinding.endTimeText.setText(AppUtils.formatTime(seconds.toInt()))

                    // Same precedence as the left handle: seekToPosition first, then seekToStart,
                    // otherwise no seek.
                    if (seekToPosition) {
                        mediaPlayer.seekTo(seekToLeft.toInt())
                    } else if (seekToStart) {
                        mediaPlayer.seekTo(0)
                    }

                    if (needsRefreshLeft || needsRefreshRight) {
                        refreshRange()
                    }

                    Log.d("TAG", "rightTogglePositionChanged: paths list $paths")
                }

            }
        }
    }
}
