package app.splitter

import android.net.Uri
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment

/**
 * Loads the audio at dataSource into the third waveform view, waveform3.
 */
suspend fun waveformLoadThree(fragment: LRSplitterFragment, dataSource: Uri) {
    WaveformSeekBar.load(fragment.binding.waveform3, dataSource)
}
