package app.telrolix.helpers

import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Typing has paused with text in the field (DelayedSearchTask kind 6): the text is spoken with the
 * current voice, or with the sliders' settings when no preset is chosen.
 */
class TextEnteredCoroutine(
    private val fragment: TextToAudioFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.refreshTextState()
        // The text state is refreshed even while speech is being made. Only the new speech is
        // skipped, and it is dropped, not queued.
        if (fragment.isProcessing) return
        // An empty voiceName means no preset is chosen.
        if (fragment.voiceName.isEmpty()) {
            TextToAudioFragment.applyCustomSettings(fragment)
        } else {
            TextToAudioFragment.applyPresetSettings(fragment)
        }
    }
}
