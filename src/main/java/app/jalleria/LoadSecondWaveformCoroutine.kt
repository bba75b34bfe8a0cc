/*
 * A suspend function object that loads the waveform samples of uri into the fragment's seekBar2,
 * with a completion callback that does nothing.
 */
package app.jalleria

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import kotlinx.coroutines.CoroutineScope

class LoadSecondWaveformCoroutine(val fragment: JalleRiaFragment, val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.seekBar2.setSampleFromUri(uri) {}
    }
}
