package app.pelvatro

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment

/**
 * Loads the prepared track's waveform into the silence remover's first waveform view: from path
 * when there is one, else from uri.
 */
class PelvaTroTask(path: String?, fragment: PelvaTroFragment, uri: Uri) {
    init {
        // A non-null path wins over uri, and both completion callbacks are empty.
        if (path != null) {
            fragment.getMainBinding().waveform.setSampleFromPath(path) {}
        } else {
            fragment.getMainBinding().waveform.setSampleFromUri(uri) {}
        }
    }
}
