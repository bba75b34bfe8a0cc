/*
 * Routes slider, percentage, range and waveform-seek callbacks to one of several editing screens,
 * chosen by the mode number given at construction. Each callback casts the held fragment to the
 * screen type its own mode table expects, then writes into that screen's player or fields. The
 * same mode number means different screens in different callbacks: a listener built with mode 2
 * seeks an EqualizerFragment on waveform drags but updates an EditAudioFragment on range drags.
 * Most paths turn a position into milliseconds and call seekTo on the screen's player; the rest
 * update labels and stored values.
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
 * fragment must be of the type that each callback's mode branch casts to. A mismatch throws
 * ClassCastException, which only modes 2, 3 and 8 of onProgressChanged catch and log.
 */
class FragmentSliderListener(
    val fragment: Fragment,
    val mode: Int
) : VolumeChangeListener, PercentChangeListener, RangeSliderListener, WaveformSeekListener {

    override fun onVolumeChanged(value: Float) {
        when (mode) {
            0 -> {
                // Whole numbers drop the trailing ".0", so 150.0 shows as "150%", while a
                // fractional value keeps its decimals.
                val flag = if (value % 1 == 0f) {
                    value.toInt().toString()
                } else {
                    value.toString()
                }

                (fragment as AudioToVideo).apply {
                    AudioToVideo.INITIAL_STATE
                    optionBinding.tvNewValue.text = "$flag%"
                    // The value is stored as a fraction with two decimals, formatted with US rules
                    // so the separator is always a dot; 150 becomes "1.50".
                    volumeValue = "%.2f".format(java.util.Locale.US, flag.toFloat() / 100)

                }
            }

        }
    }

    /**
     * progress is a percentage of the bar, so the seek target in milliseconds is progress ×
     * duration / 100; for example, 25 on a 200000 ms track seeks to 50000. Only user drags seek;
     * updates with fromUser false are ignored.
     */
    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {

        // Modes 4 and 6, and any number not listed, fall through to the else branch, which expects
        // an AlveLioFragment.
        when (mode) {
            0 -> {
                if (fromUser) {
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
                    // Any failure here, including a wrong fragment type or a player that is not
                    // ready, is logged rather than thrown.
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

                            it.context?.let { it1 ->
                                it.binding.progressSlider.markerColor =
                                    ContextCompat.getColor(it1, R.color.light_green)
                            }

                            // keep the marker away from the very ends of the bar
                            val tempList = java.util.HashMap<Float, String>()
                            // Progress below 0.5 pins the marker at 1.5, and progress above 99.5
                            // pins it at 99; otherwise the marker sits at the drag position. The
                            // map key is the marker position and the value is empty text.
                            if (progress < 0.5f) {
                                tempList[1.5f] = ""

                            } else if (progress > 99.5) {
                                Log.d("InsertAudioFragment", "onProgressChanged: dgdfdf")
                                tempList[99f] = ""
                            } else {
                                tempList[progress] = ""
                            }

                            it.binding.progressSlider.marker = tempList
                            // mediaPlayer is lateinit and may not be set up yet
                            val initializedPlayer: MediaPlayer? = try {
                                it.mediaPlayer
                            } catch (e: UninitializedPropertyAccessException) {
                                null
                            }
                            // Without a player, the marker still moves, but no seek or label
                            // update happens.
                            initializedPlayer?.let { mPlayer ->
                                val seekPosition = (progress * mPlayer.duration / 100).toLong()
                                mPlayer.seekTo(seekPosition.toInt())
                                it.binding.tvCurrentDuration.text =
                                    AppUtils.formatTime(mPlayer.currentPosition)
                                it.binding.tvCropWindowLeft.text =
                                    AppUtils.formatTime(mPlayer.currentPosition)
                                // The insert point is kept in seconds, so a current position of
                                // 12500 ms stores 12.5. Both labels above show that same position
                                // as formatted time.
                                it.insertPointSeconds = mPlayer.currentPosition / 1000.0
                            }
                        }
                    } catch (e: Exception) {
                        AppUtils.logException(e)
                    }
                }

            }


            // Unlike modes 2, 3 and 8, this branch has no try, so a cast or player failure
            // propagates to the caller.
            5 -> {
                if (fromUser) {
                    val seekPosition =
                        (progress * (fragment as MixAudioFragment).mediaPlayer.duration / 100).toLong()
                    fragment.mediaPlayer.seekTo(seekPosition.toInt())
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
     * value is a fraction of the track, so value × 100 × duration / 100 reduces to value ×
     * duration; 0.25 on an 80000 ms track seeks to 20000. Modes other than 0 and 2 do nothing.
     */
    override fun onLeftPositionChanged(value: Float) {
        when (mode) {
            0 -> {
                (fragment as AudioToVideo).apply {
                    // In mode 0 the left handle's value is kept in volumeLevel, and the player is
                    // force-unwrapped, so a null player throws NullPointerException.
                    this.volumeLevel = value
                    val seekPosition = (value * 100 * fragment.mediaPlayer!!.duration / 100).toLong()
                    mediaPlayer!!.seekTo(seekPosition.toInt())
                }
            }


            2 -> {
                (fragment as EditAudioFragment).apply {
                    // In mode 2 the left handle's fraction is kept in leftValue before seeking the
                    // screen's player.
                    this.leftValue = value
                    val seekPosition =
                        (value * 100 * player.duration / 100).toLong()


                    player.seekTo(seekPosition.toInt())
                }
            }


        }
    }

    /**
     * The right handle seeks five percentage points before its own position, so 0.5 on a 100000 ms
     * track seeks to 45000; values under 0.05 give a negative target. Modes other than 0 and 2 do
     * nothing.
     */
    override fun onRightPositionChanged(value: Float) {
        when (mode) {
            0 -> {
                (fragment as AudioToVideo).apply {
                    // In mode 0 the right handle's value is kept in playbackSpeed, and the player
                    // is force-unwrapped as in the left handle.
                    this.playbackSpeed = value
                    val seekPosition =
                        (mediaPlayer!!.duration * ((value * 100) - 5) / 100).toLong()
                    mediaPlayer!!.seekTo(seekPosition.toInt())
                }
            }


            2 -> {
                (fragment as EditAudioFragment).apply {
                    // In mode 2 the right handle's fraction is kept in rightValue, using the same
                    // five-point offset as mode 0.
                    this.rightValue = value
                    val seekPosition =
                        (player.duration * ((value * 100) - 5) / 100).toLong()

                    player.seekTo(seekPosition.toInt())

                }
            }


        }
    }
}
