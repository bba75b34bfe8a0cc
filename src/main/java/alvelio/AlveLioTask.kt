package alvelio

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment

/**
 * Loads the prepared track's waveform into the fragment's waveform view: from path when there is
 * one, else from uri; with neither nothing is drawn.
 */
class AlveLioTask(path: String?, fragment: AlveLioFragment, uri: Uri?) {
    init {
        // path wins when both are given; the empty lambdas ignore the load's completion.
        if (path != null) {
            fragment.binding.waveform.setSampleFromPath(path) {}
        } else if (uri != null) {
            fragment.binding.waveform.setSampleFromUri(uri) {}
        }
    }
}
