/*
 * Adopts the result of the last command by testing four fragment flags in a fixed order
 * (isProcessing, isCancelled, hasFailed, isPaused) and running only the first branch whose flag is
 * true; if none is set it does nothing. Each branch makes the new output file the selectedUri,
 * records its path with addToHistory and then runs a follow-up coroutine on the main dispatcher.
 */
package app.mergeaudio

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MergeAudiosSourceCoroutine(private val fragment: MergeAudiosFragment) {

    suspend fun run() {
        when {
            fragment.isProcessing -> {
                fragment.selectedUri = Uri.fromFile(fragment.outputFile)
                // History is cleared first, so the merged output starts a fresh history.
                fragment.pathHistory.clear()
                fragment.addToHistory(fragment.outputFile!!.path)
                withContext(Dispatchers.Main, ExecuteMergeCoroutine(fragment, null) as suspend CoroutineScope.() -> Any?)
            }
            fragment.isCancelled -> {
                fragment.selectedUri = Uri.fromFile(File(fragment.startTime))
                fragment.lastOutputPath = "trim"
                fragment.addToHistory(fragment.startTime)
                // Both recorded fade lengths are reset to "0.0" so that MergeAudiosEditAction does
                // not refuse a fade on the trimmed file as a repeat.
                fragment.trimStart = "0.0"
                fragment.trimEnd="0.0"
                withContext(Dispatchers.Main, MergeFallbackCoroutine(fragment, null) as suspend CoroutineScope.() -> Any?)
            }
            fragment.hasFailed -> {
                fragment.trimStart=fragment.fadeInDuration
                fragment.selectedUri= Uri.fromFile(File(fragment.endTime))
                fragment.lastOutputPath="fadein"
                fragment.addToHistory(fragment.endTime)
                withContext(Dispatchers.Main, MergeAlternateCoroutine(fragment, null) as suspend CoroutineScope.() -> Any?)
            }
            fragment.isPaused -> {
                fragment.trimEnd=fragment.fadeOutDuration
                fragment.selectedUri= Uri.fromFile(File(fragment.fadeInTime))
                fragment.lastOutputPath="fadeout"
                fragment.addToHistory(fragment.fadeInTime)
                withContext(Dispatchers.Main, MergeFinalCoroutine(fragment, null) as suspend CoroutineScope.() -> Any?)
            }
        }

    }
}
