/*
 * Suspends for 200 milliseconds, then asks the fragment to trim its audio.
 */
package app.recorder.files

import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import kotlinx.coroutines.delay

suspend fun delayedTrim(
    fragment: EditAudioFragment
) {

    delay(200)
    fragment.trimAudio()


}
