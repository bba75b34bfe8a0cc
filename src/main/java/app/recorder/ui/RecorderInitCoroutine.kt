/*
 * Starts the recorder screen's data load by asking its view model for the recordings.
 */
package app.recorder.ui

import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment

fun initialiseRecorder(fragment: MainRecorderFragment) {
    fragment.viewModel.loadRecordings()
}
