/*
 * Waits two seconds on the calling coroutine, then removes the rename field's error message.
 */
package app.convert.listeners

import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import kotlinx.coroutines.delay

suspend fun clearNameErrorCoroutine(format: ConvertFormat) {
    delay(2000L)
    format.renameBinding.nameInput.error = null
}
