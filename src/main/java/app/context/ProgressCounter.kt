package app.context

import app.databinding.SavingDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * With p below 1 the range is empty and nothing is shown; each step takes at least delayMs.
 */
suspend fun CoroutineScope.countProgress(
    p: Int,
    savingDialogBinding: SavingDialogBinding,
    savingText: String,
    delayMs: Long
) {
    // Steps the progress from 1 to p, waiting delayMs after each step
    val totalProgress = 1..p
    for (progress in totalProgress) {
        savingDialogBinding.progressBar.setProgress(progress)

        // The label shows the current step as a percentage, e.g. "Saving...(42%)" for a savingText
        // of "Saving".
        savingDialogBinding.savingText.text = "$savingText...($progress%)"

        delay(delayMs)
    }
}
