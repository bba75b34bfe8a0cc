/*
 * Suspends the caller until waveformOne finishes loading samples from dataSource, then resumes it
 * from the view's completion callback.
 */
package app.splitter

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun waveformLoadOne(fragment: LRSplitterFragment, dataSource: Uri) {
    suspendCoroutine { c -> fragment.binding.waveformOne.setSampleFromUri(dataSource) { c.resume(Unit) } }
}
