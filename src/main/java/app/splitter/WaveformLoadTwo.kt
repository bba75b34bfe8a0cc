package app.splitter

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the audio at dataSource into the second waveform view, waveformTwo.
 */
suspend fun waveformLoadTwo(fragment: LRSplitterFragment, dataSource: Uri) {
    suspendCoroutine { c -> fragment.binding.waveformTwo.setSampleFromUri(dataSource) { c.resume(Unit) } }
}
