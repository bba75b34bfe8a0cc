package app.splitter

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the audio at dataSource into the third waveform view, waveformThree.
 */
suspend fun waveformLoadThree(fragment: LRSplitterFragment, dataSource: Uri) {
    suspendCoroutine { c -> fragment.binding.waveformThree.setSampleFromUri(dataSource) { c.resume(Unit) } }
}
