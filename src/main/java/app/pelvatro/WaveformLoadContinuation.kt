package app.pelvatro

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that loads [uri] into the fragment's first waveform. */
class WaveformLoadContinuation(val fragment: PelvaTroFragment, val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loads only the first waveform, on the dispatcher of the scope that launched it.
        fragment.getMainBinding().waveform.setSampleFromUri(uri) {}
    }
}
