/*
 * Finishes setting up a screen once its MediaPlayer is prepared, chosen by caseValue. Each case
 * casts fragment to that screen and launches the waveform load on the main thread; the ringtone
 * and trim cases also launch a second UI coroutine. The case then prepares the waveform, fills
 * some time labels and attaches a completion listener whose kind tells the screens apart. A
 * fragment of another class makes the cast throw ClassCastException, and any other caseValue does
 * nothing.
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
import app.mergeaudio.AudioLoadCoroutine
import app.mergeaudio.MergePlayerCompletionListener
import app.mergeaudio.PreviewLoadCoroutine
import app.valrorex.LoadWaveformPathCoroutine
import app.valrorex.ValroRexCompletionListener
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

/**
 * The cases of PreparedListener no screen of this build uses, written for other versions of those
 * screens: 4 (merge), 5 (mix), 6 (reverse), 7 (ringtone) and 10 (trim).
 */
internal fun onPreparedOtherCases(caseValue: Int, mediaPlayer: MediaPlayer, fragment: Fragment, path: String?, uri: Uri?) {
    // In each case a local fragment shadows the parameter, so the code below sees the cast type.
    when (caseValue) {
        4 -> {
            val fragment = fragment as MergeAudiosFragment
            fragment.apply {
                // isPreview decides which binding is filled. The preview fills markerBinding,
                // starts playing at once and uses completion kind 1; the main view fills binding,
                // does not start playback and uses kind 0.
                if (isPreview) {
                    // The preview range starts as the middle half, fractions 0.25 to 0.75, and
                    // goes to the range slider before the waveform loads.
                    startFraction = 0.25f
                    endFraction = 0.75f
                    markerBinding.rangeSlider.setRange(startFraction, endFraction)
                    // Each coroutine here runs in a new scope on the main thread, and nothing
                    // shown cancels it when the screen goes away.
                    CoroutineScope(Dispatchers.Main).launch {
                        PreviewLoadCoroutine(mediaPlayer, uri, fragment, path)
                    }
                    markerBinding.waveform.waveWidth = 4.0f
                    markerBinding.waveform.maxProgress = 100.0f
                    // A single marker at 0.0 with an empty label replaces any earlier markers.
                    markerBinding.waveform.marker = hashMapOf(0.0f to "")
                    // Inside apply, the bare mediaPlayer is the prepared parameter, while
                    // this.mediaPlayer is the fragment's own field; start, duration and the labels
                    // below read the field.
                    this.mediaPlayer.start()
                    // The progress runnable first runs 100 ms after playback starts.
                    handler.postDelayed(progressRunnable, 100)
                    mediaPlayer.setOnCompletionListener(MergePlayerCompletionListener(fragment, 1))
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        AudioLoadCoroutine(mediaPlayer, uri, fragment, path)
                    }
                    try {
                        binding.waveform.waveWidth = 4.0f
                        binding.waveform.maxProgress = 100.0f
                        val videoDuration: Int = this.mediaPlayer.duration
                        // The start and current time labels show 0, and the end label shows the
                        // full duration, formatted by milSecToTime.
                        binding.startTimeText.text = 0.milSecToTime()
                        Log.d("TAG", "createMediaPlayer: $videoDuration")
                        binding.durationText.text = this.mediaPlayer.duration.milSecToTime()
                        binding.currentTimeText.text = 0.milSecToTime()
                        binding.waveform.marker = hashMapOf(0.0f to "")
                    } catch (e: Exception) {
                    }
                    mediaPlayer.setOnCompletionListener(MergePlayerCompletionListener(fragment, 0))
                }
            }
        }

        5 -> {
            val fragment = fragment as MixAudioFragment
            fragment.apply {
                binding.waveform.visibility = View.VISIBLE
                CoroutineScope(Dispatchers.Main + itemHelper).launch {
                    LoadWaveformCoroutine(mediaPlayer, path, fragment, uri)
                }

                binding.currentTimeText.text = mediaPlayer.currentPosition.milSecToTime()
                binding.durationText.text = mediaPlayer.duration.milSecToTime()
                binding.waveform.waveWidth = 4.0f
                binding.waveform.maxProgress = 100.0f
                Log.d("TAG", "createMediaPlayer: ${this.mediaPlayer.duration}")
                // onPlayerPrepared runs only after the labels and waveform settings are filled,
                // and dismissDialogDelayed runs after it.
                onPlayerPrepared()
                dismissDialogDelayed()
                binding.waveform.marker = hashMapOf(0.0f to "")
                mediaPlayer.setOnCompletionListener(
                    MixAudioCompletionListener(
                        0,
                        fragment,
                        mediaPlayer
                    )
                )
            }
        }

        6 -> {
            val fragment = fragment as ValroRex
            CoroutineScope(Dispatchers.Main).launch {
                // uri must not be null in this case. Its !! is evaluated inside the launched
                // coroutine, so a null throws NullPointerException there, not at this call.
                LoadWaveformPathCoroutine(path, fragment, uri!!)
            }
            fragment.getBinding().waveform.waveWidth = 4.0f
            fragment.getBinding().waveform.maxProgress = 100.0f
            fragment.getBinding().durationText.text = mediaPlayer.duration.milSecToTime()
            mediaPlayer.setOnCompletionListener(ValroRexCompletionListener(fragment, 0))
        }

        7 -> {
            val fragment = fragment as DaltaViaFragment
            fragment.apply {
                try {
                    mainBinding.waveform.marker = hashMapOf(0.0f to "")
                    // The catch sees only failures while setting the marker and launching. launch
                    // returns at once, so errors inside DaltaViaTask or DaltaViaUiTask do not
                    // reach it.
                    CoroutineScope(Dispatchers.Main + seekHandler).launch {
                        DaltaViaTask(mediaPlayer, path, fragment, uri)
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        DaltaViaUiTask(fragment, mediaPlayer)
                    }
                } catch (e: Exception) {
                    clearKeepScreenOn()
                    Log.d("AUDIO EDITOR TAG", "createMediaPlayer: Exception $e")
                }
                // The completion listener is set whether or not the try failed. Kind 4 here and 6
                // for trim tell PlaybackCompletionListener which screen it serves.
                mediaPlayer.setOnCompletionListener(
                    PlaybackCompletionListener(
                        fragment,
                        4
                    )
                )
            }
        }

        10 -> {
            val fragment = fragment as TrimAudioFragment
            fragment.apply {
                try {
                    binding.waveformView.marker = hashMapOf(0.0f to "")

                    // As in the ringtone case, one coroutine loads the waveform and another runs
                    // WaveformUpdateCoroutine; on failure clear() runs and the error is logged.
                    CoroutineScope(Dispatchers.Main + ioContext).launch {
                        TrimWaveformLoadCoroutine(mediaPlayer, path, fragment, uri)
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        WaveformUpdateCoroutine(fragment, mediaPlayer)
                    }
                } catch (e: Exception) {
                    clear()
                    Log.d("AUDIO EDITOR TAG", "createMediaPlayer: Exception $e")
                }
                mediaPlayer.setOnCompletionListener(
                    PlaybackCompletionListener(
                        fragment,
                        6
                    )
                )
            }
        }

    }
}
