package app.telrolix.helpers

import app.databinding.RenameDialogBinding
import kotlinx.coroutines.delay

// Clears the rename dialog's input error after two seconds.
class DelayedErrorClearCoroutine (private  val lazyBinding: Lazy<*>) {
    /**
     * Resumes on the caller's dispatcher, so launch it from the main thread.
     */
    suspend fun run()
    {
        delay(2000)
        (lazyBinding.value as RenameDialogBinding).nameInput.error = null
    }
}
