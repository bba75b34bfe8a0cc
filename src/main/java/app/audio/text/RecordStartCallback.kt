package app.audio.text

import android.content.Intent
import com.example.audioeditor.ui.fragments.home.audio_to_text.FragmentAudioToText

/**
 * What launchSpeechRecognizer hands its recognizer intent to: the screen's speechLauncher starts it
 * (no intent, nothing starts). The click handler builds it with mode 3.
 */
class RecordStartCallback(private val fragment: FragmentAudioToText, private val mode: Int) : (Intent?) -> Unit {
    override fun invoke(intent: Intent?) {
        // A null intent starts nothing. mode is never read here.
        intent?.let { fragment.speechLauncher.launch(it) }
    }
}
