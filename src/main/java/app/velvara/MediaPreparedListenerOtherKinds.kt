/*
 * Finishes screen setup once a MediaPlayer reports prepared, for three screens chosen by
 * caseIndex: the recording editor, the reverse screen and the silence remover. Each setup launches
 * a waveform-loading coroutine on the main dispatcher, gives the waveform bar a wave width of 4
 * and a maximum of 100, shows a duration and installs a completion listener with a case number.
 * The untyped ctx and context arguments are cast per case. The caller must therefore pair each
 * caseIndex with the matching fragment, and with a String path for case 1 or a Uri for cases 2 and
 * 3.
 */
package app.velvara

import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.audio2.AppUtils
import app.mixaudio.MixAudioCompletionListener
import app.valrorex.ValroRexCompletionListener
import app.valrorex.ReverseWaveformCoroutine
import app.pelvatro.PlayerCompletionListener
import app.pelvatro.WaveformLoadContinuation
import app.recorder.files.EditAudioCompletionListener
import app.recorder.files.LoadEditWaveformCoroutine
import app.recorder.files.LoadPathWaveformCoroutine
import app.tasks.LogHelper
import app.telrolix.helpers.LoadTextAudioCoroutine
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The cases of MediaPreparedListener no screen of this build uses, written for other versions of
 * those screens: 1 (recording editor: isTrimming, trimBinding, updateRunnable and the
 * app.recorder.files listeners), 2 (reverse: ValroRex's binding and the app.valrorex coroutines),
 * and 3 (silence remover: binding, where PelvaTroFragment has getMainBinding()).
 */
internal fun onPreparedOtherCases(caseIndex: Int, player: MediaPlayer, ctx: Fragment, context: Comparable<*>) {
    // Any caseIndex other than 1 or 2, including 0 or a negative value, falls to the silence
    // remover setup.
    when (caseIndex) {
        1 -> prepairedExecuteTwo(player, ctx as EditAudioFragment, context as String)
        2 -> prepairedExecuteThree(player, ctx as ValroRex, context as Uri)
        else -> prepairedExecuteFour(player, ctx as PelvaTroFragment, context as Uri)
    }
}

private fun prepairedExecuteTwo(player: MediaPlayer, fragment: EditAudioFragment, path: String) {
    // Outside trim mode the bar starts at 0 with a single marker at 0, and both time labels are
    // filled from the player.
    if (!fragment.isTrimming) {
        fragment.binding.waveformSeekBar.visibility = View.VISIBLE
        fragment.binding.playButton.setImageResource(R.drawable.play_button)
        fragment.binding.waveformSeekBar.progress = 0F
        // launch on Dispatchers.Main queues the block instead of running it immediately. As a
        // result, the wave width and maximum set below are in place before the waveform coroutine
        // runs.
        CoroutineScope(Dispatchers.Main).launch(block = LoadPathWaveformCoroutine(path, fragment))
        fragment.binding.waveformSeekBar.waveWidth = 4F
        fragment.binding.waveformSeekBar.maxProgress = 100F
        val duration = player.duration
        fragment.binding.currentTimeText.text = AppUtils.formatDuration(player.currentPosition)
        fragment.binding.totalTimeText.text = AppUtils.formatDuration(duration)
        val markers = HashMap<Float, String>()
        markers[0F] = ""
        fragment.binding.waveformSeekBar.marker = markers
        // Completion listener case 0 serves normal playback, while trim mode below uses case 1.
        player.setOnCompletionListener(EditAudioCompletionListener(fragment, 0))
    } else {
        // Trim mode opens with the middle half selected, from 0.25 to 0.75, so a 60 s recording
        // starts with 15 s to 45 s chosen.
        fragment.rangeStart = 0.25F
        fragment.rangeEnd = 0.75F
        fragment.trimBinding.rangeSeekBar.setRange(fragment.rangeStart, fragment.rangeEnd)
        val markers = HashMap<Float, String>()
        markers[0F] = ""
        fragment.binding.waveformSeekBar.marker = markers
        fragment.trimBinding.waveformSeekBar.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.Main).launch(block = LoadEditWaveformCoroutine(path, fragment))
        fragment.trimBinding.waveformSeekBar.waveWidth = 4F
        fragment.trimBinding.waveformSeekBar.maxProgress = 100F
        // Trim playback starts at once, and updateRunnable is first posted 100 ms later to begin
        // progress updates.
        fragment.mediaPlayer.start()
        fragment.handler.postDelayed(fragment.updateRunnable, 100L)
        player.setOnCompletionListener(EditAudioCompletionListener(fragment, 1))
    }
}

private fun prepairedExecuteThree(player: MediaPlayer, audio: ValroRex, uri: Uri) {
    // The reverse screen's waveform coroutine receives the Uri. Only the total duration is shown,
    // not a current position, and completion listener case 1 is installed.
    CoroutineScope(Dispatchers.Main).launch(block = ReverseWaveformCoroutine(audio, uri))
    audio.binding.waveformSeekBar.waveWidth = 4F
    audio.binding.waveformSeekBar.maxProgress = 100F
    audio.binding.durationText.text = AppUtils.formatDuration(player.duration)
    player.setOnCompletionListener(ValroRexCompletionListener(audio, 1))
}

private fun prepairedExecuteFour(player: MediaPlayer, fragment: PelvaTroFragment, uri: Uri) {
    // The silence remover follows the same steps as the reverse screen, with its own waveform
    // coroutine and completion listener case 0.
    CoroutineScope(Dispatchers.Main).launch(block = WaveformLoadContinuation(fragment, uri))
    fragment.binding.waveformSeekBar.waveWidth = 4F
    fragment.binding.waveformSeekBar.maxProgress = 100F
    fragment.binding.durationText.text = AppUtils.formatDuration(player.duration)
    player.setOnCompletionListener(PlayerCompletionListener(fragment, 0))
}
