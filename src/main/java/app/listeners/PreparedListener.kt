/*
 * Finishes setting up an editor screen once its MediaPlayer is prepared. onPrepared casts the held
 * fragment to the screen type picked by caseValue and starts that screen's waveform or processing
 * work in coroutines on Dispatchers.Main. Most branches also set the waveform view's bar width to
 * 4 and its maximum progress to 100, and fill in screen state such as time labels, ready flags or
 * audio effects. Each branch ends by attaching a completion listener to the prepared player, with
 * a number telling that listener which screen it serves.
 */
package app.listeners

import android.media.MediaPlayer
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.Virtualizer
import android.media.audiofx.Visualizer
import android.net.Uri
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment

import app.convert.listeners.waveformLoadCoroutine
import app.equalizer.WaveformLoader
import app.mixaudio.LoadWaveformCoroutine
import app.mixaudio.MixAudioCompletionListener
import app.audio.insert.InsertAudioTask
import app.audio.insert.InsertAudioUiTask
import app.mergeaudio.MergePlayerCompletionListener
import app.daltavia.DaltaViaTask
import app.daltavia.DaltaViaUiTask
import app.pelvatro.PlayerCompletionListener
import app.pelvatro.PelvaTroTask
import app.trim.WaveformLoadCoroutine as TrimWaveformLoadCoroutine
import app.trim.WaveformUpdateCoroutine
import app.pelrolin.listeners.LoadWaveformLambda
import alvelio.VisualizerDataListener
import alvelio.AlveLioTask
import app.listeners.AudioToVideoCallback
import app.listeners.PlaybackCompletionListener as AudioToVideoCompletionListener
import app.velvara.PlaybackCompletionListener
import app.quabeza.QuabeZaCompletionListener
import app.quabeza.QuabeZaTask
import app.audio2.formatMillis
import app.audio2.milSecToTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// caseValue selects which editor fragment is set up once its player is prepared.
class PreparedListener(
    private val fragment: Fragment,
    private val path: String?,
    private val uri: Uri?,
    private val caseValue: Int
) : MediaPlayer.OnPreparedListener {

    /**
     * A caseValue that does not match the fragment's real type makes the cast at the top of its
     * branch throw ClassCastException before anything is set up. The mediaPlayer parameter is the
     * player that just became prepared. Several branches also read the fragment's own mediaPlayer
     * property, which is a separate reference.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        when (caseValue) {
            0 -> {
                val fragment = fragment as AudioToVideo
                fragment.apply {
                    // In muted mode, volumeLevel and playbackSpeed are overwritten with the fixed
                    // values 0.25 and 0.75 and then handed to the crop window as its range. A path
                    // wins over a uri. With both null, no sample is loaded, but completion
                    // listener 2 is still set.
                    if (isMuted) {
                        volumeLevel = 0.25f
                        playbackSpeed = 0.75f
                        trimBinding.cropWindowTrimBottomSheet.setRange(volumeLevel, playbackSpeed)
                        if (path != null) {
                            trimBinding.waveformBottomSheet.setSampleFromPath(
                                path
                            ) { AudioToVideoCallback(fragment, 5)() }
                        } else if (uri != null) {
                            trimBinding.waveformBottomSheet.setSampleFromUri(
                                uri
                            ) { AudioToVideoCallback(fragment, 6)() }
                        }
                        mediaPlayer.setOnCompletionListener(
                            AudioToVideoCompletionListener(
                                fragment,
                                2
                            )
                        )
                    } else {
                        // Seek bar progress runs from 0 to 100 here. The time label starts at
                        // 00:00, and its total comes from the fragment's own player, whose !!
                        // throws if that property is null.
                        if (saveEnabled) {
                            mainBinding.loader.visibility = View.GONE
                            mainBinding.imageSeekBar.max = 100
                            mainBinding.imageSeekBar.progress = 0
                            mainBinding.timeText.text = "00:00/${this.mediaPlayer!!.duration.formatMillis()}"
                            postToActivity()
                            mediaPlayer.setOnCompletionListener(
                                AudioToVideoCompletionListener(
                                    fragment,
                                    1
                                )
                            )
                        } else {
                            // Each launch hands its block to the main dispatcher instead of
                            // running it inline, so the task and the delayed waveform reveal start
                            // only when the main thread reaches them.
                            CoroutineScope(Dispatchers.Main).launch {
                                AudioToVideoTask(fragment, path, uri)
                            }
                            CoroutineScope(Dispatchers.Main).launch {
                                fragment.delayedWaveformRevealCoroutine()
                            }
                            mediaPlayer.setOnCompletionListener(
                                AudioToVideoCompletionListener(
                                    fragment,
                                    0
                                )
                            )
                        }
                    }

                }
            }

            1 -> {
                val fragment = fragment as ConvertFormat
                CoroutineScope(Dispatchers.Main).launch {
                    // uri!! throws NullPointerException when uri is null, even if a path was
                    // given.
                    waveformLoadCoroutine(path, fragment, uri!!)
                }
                fragment.binding.waveform.waveWidth = 4.0f
                fragment.binding.waveform.maxProgress = 100.0f
                mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(fragment, 1))
            }

            2 -> {
                val fragment = fragment as EqualizerFragment
                CoroutineScope(Dispatchers.Main).launch {
                    WaveformLoader(path, fragment, uri)
                }
                fragment.binding.waveform.waveWidth = 4.0f
                fragment.binding.waveform.maxProgress = 100.0f
                // isReady is set before the audio effects below are attached, so it stays true
                // even if attaching them fails.
                fragment.isReady = true

                // The three effects are created with priority 0 on the player's audio session, so
                // they act on that session's output. Any exception here, for example when an
                // effect cannot be created, is swallowed, and the branch still goes on to install
                // completion listener 2.
                try {
                    if (fragment.mediaPlayer != null) {
                        fragment.equalizer = Equalizer(0, fragment.mediaPlayer.audioSessionId)
                        fragment.virtualizer = Virtualizer(0, fragment.mediaPlayer.audioSessionId)
                        fragment.bassBoost = BassBoost(0, fragment.mediaPlayer.audioSessionId)
                    }

                    Log.e("EqualizerActivity", "session: ${fragment.mediaPlayer.audioSessionId}")

                    // hasControl is false when another holder of the same effect has control. In
                    // that case the equalizer is left disabled and no preset is marked.
                    if (fragment.equalizer.hasControl()) {
                        fragment.equalizer.enabled = true
                        Log.d("EqualizerActivity", "Equalizer enabled")
                        fragment.setPresetSelected(fragment.binding.presetCustom, true)
                    } else {
                        Log.e("EqualizerActivity", "Equalizer control not available")
                    }
                } catch (e: Exception) {
                }

                mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(fragment, 2))
            }

            3 -> {
                val fragment = fragment as InsertAudioFragment
                fragment.apply {
                    // The insert point goes back to 0 seconds for the newly prepared audio before
                    // the controls are shown.
                    insertPointSeconds = 0.toDouble()
                    binding.audioControls.visibility = View.VISIBLE
                    // The loader runs on Dispatchers.Main (the insert screen keeps no context of
                    // its own to add).
                    CoroutineScope(Dispatchers.Main).launch {
                        InsertAudioTask(mediaPlayer, path, fragment, uri).execute()
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        InsertAudioUiTask(fragment).execute()
                    }
                    mediaPlayer.setOnCompletionListener(
                        PlaybackCompletionListener(
                            fragment,
                            3
                        )
                    )
                }
            }

            // Cases 4 (merge: isPreview, startFraction/endFraction, markerBinding, binding, handler, PreviewLoadCoroutine),
            // 5 (mix: binding, currentTimeText, durationText, onPlayerPrepared), 6 (reverse: getBinding(), the left-out
            // app.valrorex coroutines), 7 (ringtone: the private mainBinding) and 10 (trim: clear()), written for other
            // versions of those screens, are in PreparedListenerOtherKinds.kt: nothing in the build makes a listener of those cases.
            8 -> {
                val fragment = fragment as PelvaTroFragment
                CoroutineScope(Dispatchers.Main).launch {
                    // uri!! throws when uri is null. The duration label below comes from the
                    // prepared player passed in, not from the fragment.
                    PelvaTroTask(path, fragment, uri!!)
                }
                fragment.getMainBinding().waveform.waveWidth = 4.0f
                fragment.getMainBinding().waveform.maxProgress = 100.0f
                fragment.getMainBinding().durationText.text = mediaPlayer.duration.milSecToTime()
                mediaPlayer.setOnCompletionListener(PlayerCompletionListener(fragment, 1))
            }

            9 -> {
                val fragment = fragment as QuabeZaFragment
                CoroutineScope(Dispatchers.Main).launch {
                    // The task is invoked directly, with the launching coroutine's scope and null
                    // as its last argument.
                    QuabeZaTask(path, fragment, uri!!, null).invoke(this, null)
                }
                // The waveform is made visible and isReady is set while the task is still waiting
                // for the main thread.
                fragment.binding.waveform.visibility = View.VISIBLE
                fragment.binding.waveform.waveWidth = 4.0f
                fragment.binding.waveform.maxProgress = 100.0f
                fragment.isReady = true
                mediaPlayer.setOnCompletionListener(QuabeZaCompletionListener(fragment, 1))
            }

            11 -> {
                val fragment = fragment as VideoToAudioFragment
                fragment.apply {
                    binding.waveformView.visibility = View.VISIBLE
                    binding.rangeSlider.visibility = View.VISIBLE
                    binding.rangeSlider.setRange(rangeStart, rangeEnd)

                    CoroutineScope(Dispatchers.Main).launch {
                        LoadWaveformLambda(path, fragment, uri)
                    }
                    binding.waveformView.waveWidth = 4.0f
                    binding.waveformView.maxProgress = 100.0f
                    // videoDuration is only logged. The duration and end-time labels read the
                    // fragment's own player again, and resetPlayback runs between the two.
                    val videoDuration = this.mediaPlayer.duration
                    binding.currentTimeText.text = 0.milSecToTime()
                    Log.d("TAG", "createMediaPlayer: $videoDuration")
                    binding.durationText.text = this.mediaPlayer.duration.milSecToTime()
                    resetPlayback()
                    binding.endTimeText.text = this.mediaPlayer.duration.milSecToTime()
                    // The marker map starts with a single entry, an empty label at position 0.0.
                    binding.waveformView.marker = hashMapOf(0.0f to "")
                    // isPrepared becomes true only after the labels, the marker and the playback
                    // reset are done.
                    isPrepared = true
                    mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(fragment, 7))
                }
            }

            else -> {
                // Every caseValue without its own branch, including 4, 5, 6, 7 and 10, ends here
                // and needs an AlveLioFragment, or the cast throws.
                val fragment = fragment as AlveLioFragment

                // The loudness enhancer is created and enabled outside any try. A failure here
                // propagates out of onPrepared, and the loader and completion listener are never
                // set up.
                fragment.loudnessEnhancer = LoudnessEnhancer(fragment.mediaPlayer.audioSessionId)
                fragment.loudnessEnhancer!!.enabled = true

                CoroutineScope(Dispatchers.Main).launch {
                    AlveLioTask(path, fragment, uri)
                }

                fragment.binding.waveform.waveWidth = 4.0f
                fragment.binding.waveform.maxProgress = 100.0f
                try {
                    // The visualizer is built only once per fragment. It is disabled while its
                    // capture size is set, because Visualizer rejects a size change while enabled,
                    // and it is turned on last.
                    if (fragment.visualizer == null) {
                        fragment.visualizer = Visualizer(fragment.mediaPlayer.audioSessionId)
                        fragment.visualizer!!.enabled = false
                        fragment.visualizer?.captureSize =
                            Visualizer.getCaptureSizeRange()[1] // largest supported capture size
                        // Captures arrive at a quarter of the highest rate the device allows,
                        // given in millihertz. A maximum of 20000 gives 5000, which is five
                        // captures a second. Waveform data is requested and FFT data is not.
                        fragment.visualizer?.setDataCaptureListener(
                            VisualizerDataListener(),
                            Visualizer.getMaxCaptureRate() / 4,
                            true,
                            false
                        )
                        fragment.visualizer?.enabled = true
                    }
                } catch (e: Exception) {
                }

                // Exceptions from the visualizer setup are swallowed, so completion listener 8 is
                // attached whether or not the visualizer works.
                mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(fragment, 8))
            }
        }
    }
}
