/*
 * Returns a coroutine block that waits two seconds, then clears the merge input field's error.
 */
package app.mergeaudio

import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun MergeAudiosFragment.clearError(
): suspend CoroutineScope.() -> Unit = {
    delay(2000L)
    mainBinding.inputLayout.error = null
}
