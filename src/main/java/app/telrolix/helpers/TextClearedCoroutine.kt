package app.telrolix.helpers

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The field was emptied (DelayedSearchTask kind 6): the old speech is stopped and hidden, and
 * saving is off until new text is spoken.
 */
class TextClearedCoroutine(
    private val fragment: TextToAudioFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Playback stops before the flags change and before the UI refresh reads them.
        fragment.stopPlayback()
        fragment.isReady = false
        fragment.canGenerate = false
        fragment.refreshTextState()
        TextToAudioFragment.updateUi(fragment)
        // This is set after updateUi, so the disabled look stands whatever updateUi set.
        fragment.binding.btnSave.setBackgroundResource(R.drawable.button_bg_disabled)
    }
}
