package app.quabeza

import app.audio2.AppUtils
import app.waveform.WaveformSeekListener
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment

/**
 * A drag on a split-screen waveform (id 0: the first, 1: the second) seeks its player to that
 * share of the track and shows the position.
 */
class SeekChangeListener(val fragment: QuabeZaFragment, val id: Int) : WaveformSeekListener {

    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, v: Float, fromUser: Boolean) {
        // Only drags by the user seek. Without this, progress set by the playback updates would
        // seek the player back to where it already is.
        if (!fromUser) return
        val player = (if (id == 0) fragment.mediaPlayer1 else fragment.mediaPlayer2) ?: return
        // For example, duration 200000 ms, v 25 and maxProgress 100 give a seek to 50000 ms.
        val position = (player.duration * v / waveformSeekBar.maxProgress).toInt()
        player.seekTo(position)
        fragment.binding.tvCurrentDuration.text = AppUtils.formatDuration(position)
    }
}
