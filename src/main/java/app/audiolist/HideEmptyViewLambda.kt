/*
 * Implements a suspend block that hides the fragment's ivNoAudio image and emptyContainer
 * together, but only when the image is VISIBLE; any exception raised while reading or setting
 * these views is logged, not rethrown.
 */
package app.audiolist

import android.view.View
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import app.audio2.AppUtils

/**
 * Hides the "no audio" views of the [AudioListFragment] when they are shown.
 */
class HideEmptyViewLambda(private val fragment: AudioListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An INVISIBLE image also counts as not shown here.
            if (fragment.binding.ivNoAudio.visibility == View.VISIBLE) {
                fragment.audioViewModel
                fragment.binding.ivNoAudio.visibility = View.GONE
                fragment.binding.emptyContainer.visibility = View.GONE
            } else return
        } catch (e: Exception) {
            AppUtils.logError(e)
        }
    }
}
