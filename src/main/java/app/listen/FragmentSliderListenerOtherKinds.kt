/*
 * Handles slider callbacks for several audio-editing screens: each method serves one callback for
 * one mode value and casts `fragment` to that mode's screen. Seek callbacks turn a 0 to 100
 * progress into milliseconds of the screen's MediaPlayer and mark that point on the waveform.
 * Range handles store a 0 to 1 fraction on the screen, update a time label and seek playback, and
 * the ringtone handles also hold the selection between 1 and 30 seconds and snap rejected moves
 * back. All state (player, stored fractions, seek and refresh flags) lives on the fragment and is
 * changed in place. A numbered branch runs only when mode matches, while an else branch runs for
 * any mode.
 */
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
 * The modes of FragmentSliderListener no screen of this build constructs, written for other versions of
 * those screens (names they lack or keep private): the mix screen's volume text, the merge, ringtone and
 * trim seek bars and range handles. Moved out of it as they stand.
 */
internal class FragmentSliderListenerOtherKinds(val fragment: Fragment, val mode: Int) {
    // onVolumeChanged, mode else (mix)
    fun onVolumeChanged_else(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
            else -> {
                // Same formatting as mode 0, applied to the mix screen's volume text and value.
                val flag = if (value % 1 == 0f) {
                    // A whole number drops its ".0", e.g. 50.0 shows "50" while 12.5 shows "12.5".
                    value.toInt().toString()
                } else {
                    value.toString()
                }
                (fragment as MixAudioFragment).apply {
                    MixAudioFragment.FLAG_VALUE
                    adBinding.tvNewValue.text = "$flag%"
                    // Locale.US keeps a dot separator, and the two decimals are rounded half up,
                    // e.g. "50" gives "0.50" and "12.5" gives "0.13".
                    volumeValue = "%.2f".format(java.util.Locale.US, flag.toFloat() / 100)
                }
            }
        }
    }
    // onProgressChanged, mode 4 (merge)
    fun onProgressChanged_4(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
            4 -> {
                // Progress changes not made by the user are ignored, so they neither seek nor move
                // the marker.
                if (fromUser) {
                    (fragment as MergeAudiosFragment).apply {
                        // Same percent-to-milliseconds seek as the other modes. Here the marker is
                        // then placed at the raw progress, with no clamping.
                        val seekPosition = (mediaPlayer!!.duration * progress / 100).toLong()
                        // For example, duration 200000 ms and progress 25 give 50000 ms.
                        mediaPlayer!!.seekTo(seekPosition.toInt())


                        context?.let {
                            mainBinding.waveformSeekBar.markerColor =
                                ContextCompat.getColor(it, R.color.light_green)
                        }
                        // A new single-entry map replaces the whole marker set, so only the latest
                        // position is marked, with an empty label.
                        val tempList = HashMap<Float, String>()
                        tempList[progress] = ""
                        mainBinding.waveformSeekBar.marker = tempList


                    }

                }
            }
        }
    }
    // onProgressChanged, mode 6 (ringtone)
    fun onProgressChanged_6(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
            6 -> {
                if (fromUser) {
                    (fragment as DaltaViaFragment).apply {
                        // Same percent-to-milliseconds seek and single marker as the merge screen,
                        // reached through getMainBinding().
                        val seekPosition = (mediaPlayer!!.duration * progress / 100).toLong()
                        mediaPlayer!!.seekTo(seekPosition.toInt())
                        context?.let {
                            getMainBinding().waveformSeekBar.markerColor =
                                ContextCompat.getColor(it, R.color.light_green)
                        }

                        // The map replaces any earlier marker, so the waveform shows only this
                        // position.
                        val tempList = HashMap<Float, String>()
                        tempList[progress] = ""
                        getMainBinding().waveformSeekBar.marker = tempList
                    }
                }

            }
        }
    }
    // onProgressChanged, mode 9 (trim)
    fun onProgressChanged_9(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
            9 -> {
                if (fromUser) {
                    (fragment as TrimAudioFragment).apply {
                        // The Int duration times the Float progress is float math that toLong
                        // truncates, e.g. duration 90000 and progress 10 give 9000.
                        val seekPosition = (mediaPlayer.duration * progress / 100).toLong()
                        mediaPlayer.seekTo(seekPosition.toInt())

                        context?.let {
                            binding.waveformSeekBar.markerColor =
                                ContextCompat.getColor(it, R.color.light_green)
                        }

                        // As in the other seek modes, the single-entry map leaves only the latest
                        // position marked.
                        val tempList = HashMap<Float, String>()
                        tempList[progress] = ""
                        binding.waveformSeekBar.marker = tempList
                    }
                }

            }
        }
    }
    // onLeftPositionChanged, mode 1 (merge)
    fun onLeftPositionChanged_1(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
            1 -> {
                // Failures while storing or seeking are logged and the callback does nothing more.
                try {
                    (fragment as MergeAudiosFragment).apply {
                        this.leftPosition = value
                        // The *100 and /100 cancel, so the seek is the fraction times the
                        // duration, e.g. 0.25 of 200000 ms gives 50000.
                        val seekPosition =
                            (value * 100 * mediaPlayer!!.duration / 100).toLong()
                        mediaPlayer!!.seekTo(seekPosition.toInt())
                    }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }

            }
        }
    }
    // onLeftPositionChanged, mode 3 (ringtone)
    fun onLeftPositionChanged_3(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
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
                    // rangeEnd is the stored right fraction, and it is not changed by a
                    // left-handle move.
                    val endValue = rangeEnd * 100

                    // For example, duration 120000, value 0.1 and rangeEnd 0.3 give 12000 and
                    // 36000, a 24000 ms range, which is accepted.
                    val newStartTime = (duration * startValue / 100f)
                    val newEndTime = (duration * endValue / 100f)
                    // Both bounds are strict, so exactly 1000 or 30000 ms is rejected. A left
                    // handle past rangeEnd gives a negative length and is rejected too, e.g. value
                    // 0.35 with rangeEnd 0.3.
                    val rangeDuration = (newEndTime - newStartTime)

                    // the selected range must stay between 1 and 30 seconds
                    if (rangeDuration > 1000f && rangeDuration < 30000f) {
                        // rangeStart changes only on an accepted move. A rejected move leaves both
                        // stored ends untouched.
                        this.rangeStart = value

                        val seekPosition = (mediaPlayer!!.duration * startValue / 100).toInt()
                        // The start label and playback both take the accepted start, formatted
                        // from whole milliseconds.
                        getMainBinding().startTimeText.setText(AppUtils.formatTime(seekPosition))
                        mediaPlayer!!.seekTo(seekPosition)
                    } else {
                        // On rejection, the text and playback go back to the stored start, and
                        // both thumbs are redrawn at the stored positions.
                        val seekPosition =
                            (mediaPlayer!!.duration * (rangeStart * 100) / 100).toInt()
                        getMainBinding().startTimeText.setText(AppUtils.formatTime(seekPosition))
                        mediaPlayer!!.seekTo(seekPosition)

                        // fix progress toggle position
                        getMainBinding().rangeSeekBar.setThumbPositions(rangeStart, rangeEnd)
                    }
                }
            }
        }
    }
    // onLeftPositionChanged, mode else (trim)
    fun onLeftPositionChanged_else(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
            else -> {
                (fragment as TrimAudioFragment).apply {
                    TrimAudioFragment.GAP_VALUE
                    // The fraction is stored before anything else and with no length check, so
                    // unlike on the ringtone screen every move is kept.
                    this.leftFraction = value
                    // The start label always follows the handle, but playback moves only when one
                    // of the seek flags is set.
                    val seekPosition = (value * 100 * mediaPlayer.duration / 100).toInt()

                    // The label is updated whether or not playback seeks below.
                    binding.startTimeText.setText(AppUtils.formatTime(seekPosition))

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
    // onRightPositionChanged, mode 1 (merge)
    fun onRightPositionChanged_1(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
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
        }
    }
    // onRightPositionChanged, mode 3 (ringtone)
    fun onRightPositionChanged_3(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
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
                    // rangeStart stays fixed while the right handle moves.
                    val endValue = value * 100

                    val newStartTime = (duration * startValue / 100f)
                    val newEndTime = (duration * endValue / 100f)
                    // A right handle before rangeStart gives a negative length and is rejected.
                    // For example, duration 120000 with rangeStart 0.1 and value 0.4 gives 36000
                    // ms, over 30000, so the move is rejected as well.
                    val rangeDuration = (newEndTime - newStartTime)

                    // the selected range must stay between 1 and 30 seconds
                    if (rangeDuration > 1000f && rangeDuration < 30000f) {
                        this.rangeEnd = value

                        // Playback seeks to the range start, not the right handle, so the
                        // selection is heard from its beginning. Only the end label follows the
                        // handle.
                        val gotoDuration = mediaPlayer!!.duration * (rangeStart * 100) / 100f
                        val currentTextSeconds = mediaPlayer!!.duration * (value * 100) / 100f

                        // toInt truncates the float milliseconds before they are formatted for the
                        // end label.
                        val seconds = currentTextSeconds.toInt()
                        getMainBinding().endTimeText.setText(AppUtils.formatTime(seconds))

                        mediaPlayer!!.seekTo(gotoDuration.toInt())
                    } else {
                        // A rejected move restores the end label from rangeEnd and redraws both
                        // thumbs.
                        val gotoDuration = mediaPlayer!!.duration * (rangeStart * 100) / 100f
                        val currentTextSeconds = mediaPlayer!!.duration * (rangeEnd * 100) / 100f

                        val seconds = currentTextSeconds.toInt()
                        getMainBinding().endTimeText.setText(AppUtils.formatTime(seconds))
                        mediaPlayer!!.seekTo(gotoDuration.toInt())

                        // fix progress toggle position
                        getMainBinding().rangeSeekBar.setThumbPositions(rangeStart, rangeEnd)
                    }
                }
            }
        }
    }
    // onRightPositionChanged, mode else (trim)
    fun onRightPositionChanged_else(value: Float, progress: Float, fromUser: Boolean) {
        when (mode) {
            else -> {
                (fragment as TrimAudioFragment).apply {
                    TrimAudioFragment.GAP_VALUE
                    // Stored without any length check, as on the trim screen's left handle.
                    this.rightFraction = value
                    // As on the left handle, playback goes to the left edge (leftFraction) rather
                    // than the right one.
                    val seekToLeft =
                        (mediaPlayer.duration * (leftFraction * 100) / 100)


                    val seconds = (mediaPlayer.duration * (value * 100) / 100)

                    binding.endTimeText.setText(AppUtils.formatTime(seconds.toInt()))

                    // Same precedence as the left handle: seekToPosition first, then seekToStart,
                    // otherwise no seek.
                    if (seekToPosition) {
                        // With seekToPosition set, playback goes to the left edge, e.g.
                        // leftFraction 0.2 of 60000 ms gives 12000.
                        mediaPlayer.seekTo(seekToLeft.toInt())
                    } else if (seekToStart) {
                        mediaPlayer.seekTo(0)
                    }

                    if (needsRefreshLeft || needsRefreshRight) {
                        // Runs after the seek when either refresh flag is set, matching the left
                        // handle.
                        refreshRange()
                    }

                    // The screen's paths list is logged on every right-handle move.
                    Log.d("TAG", "rightTogglePositionChanged: paths list $paths")
                }

            }
        }
    }
}
