package app.flow

import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment

/**
 * Result of the recorder's permission request (kind 15, its only use): once the permissions are
 * granted the recording starts.
 */
class RecordingHandler(private val fragment: RecorderFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // A denial is ignored: no message is shown and the request is not repeated.
        if (granted) fragment.startRecording()
    }
}
