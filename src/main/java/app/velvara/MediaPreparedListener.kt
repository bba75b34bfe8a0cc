package app.velvara

import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.audio2.AppUtils
import app.mixaudio.MixAudioCompletionListener
import app.tasks.LogHelper
import app.telrolix.helpers.LoadTextAudioCoroutine
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import app.speed.actions.WaveformLoadCoroutine
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shared prepared-listener; caseIndex selects which fragment's setup runs.
class MediaPreparedListener(private val ctx: Fragment, private val context: Comparable<*>, private val caseIndex: Int) : OnPreparedListener {

    /**
     * caseIndex fixes the fragment and context types: 0 compress/Uri, any other value
     * text/String. A mismatched pair throws ClassCastException.
     */
    override fun onPrepared(it: MediaPlayer) {
        when (caseIndex) {
            0 -> prepairedExecuteOne( it, ctx as AudioCompressFragment, context as Uri)
            4 -> prepairedExecuteFive(it, ctx as AudioSpeedFragment, context as Uri)
            // Cases 1 (recording editor), 2 (reverse) and 3 (silence remover), written for other
            // versions of those screens, are in MediaPreparedListenerOtherKinds.kt: nothing in the
            // build makes a listener of those cases.
           else -> prepairedExecuteSix(it, ctx as TextToAudioFragment, context as String)
        }
    }

    private fun prepairedExecuteOne(player: MediaPlayer, fragment: AudioCompressFragment, uri: Uri) {
        // Dispatchers.Main dispatches rather than running inline. The coroutine body starts after
        // onPrepared returns, so the seek bar settings below are already applied.
        CoroutineScope(Dispatchers.Main).launch { LoadWaveformCoroutine(fragment, uri).run() }
        fragment.binding.waveform.waveWidth = 4F
        // With maxProgress at 100, progress is a percentage of the track.
        fragment.binding.waveform.maxProgress = 100F
        player.setOnCompletionListener(PlaybackCompletionListener(fragment, 0))
    }

    private fun prepairedExecuteFive(player: MediaPlayer, fragment: AudioSpeedFragment, uri: Uri) {
        CoroutineScope(Dispatchers.Main).launch(block = WaveformLoadCoroutine(fragment, uri))
        fragment.binding.waveform.waveWidth = 4F
        fragment.binding.waveform.maxProgress = 100F
        player.setOnCompletionListener(PlaybackCompletionListener(fragment, 5))
    }

    private fun prepairedExecuteSix(player: MediaPlayer, fragment: TextToAudioFragment, text: String) {
        Log.d("TAG", "createMediaPlayer: prepared")
        // Any failure here is only logged. If it happens before isReady is set, the fragment
        // stays unprepared and no completion listener is attached.
        try {
            val binding = fragment.binding
            CoroutineScope(Dispatchers.Main).launch(block = LoadTextAudioCoroutine(fragment, text, binding))
            binding.loader.visibility = View.GONE
            binding.tvDuration.visibility = View.VISIBLE
            binding.btnPlayPause.visibility = View.VISIBLE
            binding.waveform.visibility = View.VISIBLE
            binding.waveform.isClickable = true
            binding.btnPlayPause.isClickable = true
            binding.tvDuration.isClickable = true
            binding.waveform.waveWidth = 4F
            binding.waveform.maxProgress = 100F
            Log.d("TAG", "createMediaPlayer: " + fragment.mediaPlayer.duration)
            binding.tvDuration.text = AppUtils.formatDuration(fragment.mediaPlayer.duration)
            // isReady becomes true only after every view update above succeeds.
            fragment.isReady = true
            fragment.isPlaying = false
            player.setOnCompletionListener(MixAudioCompletionListener(1, binding, fragment))
        } catch (e: Exception) {
            LogHelper.logException(e, StringBuilder("handleOnPrepared: exception  "), "AUDIO EDITOR TAG")
        }
    }

}
