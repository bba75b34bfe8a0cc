package app.savedscreen

import app.databinding.RenameDialogBinding
import kotlinx.coroutines.delay

class DelayedErrorClearCoroutine(
    private val bindingLazy: Lazy<RenameDialogBinding>
) {
    // Clears the input error after two seconds.
    suspend operator fun invoke() {
        delay(2000)
        // The lazy binding is read only after the delay.
        bindingLazy.value.nameInput.error = null
    }
}
