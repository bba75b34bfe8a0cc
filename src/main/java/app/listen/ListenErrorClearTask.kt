/*
 * Waits two seconds, then clears the error shown on the name input.
 */
package app.listen

import app.databinding.RenameDialogBinding
import kotlinx.coroutines.delay

suspend fun Lazy<RenameDialogBinding>.clearNameError() {
    delay(2000)

    this@clearNameError.value.nameInput.error = null
}
