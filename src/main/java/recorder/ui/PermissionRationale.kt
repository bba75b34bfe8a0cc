package recorder.ui

import app.permission.scope.PermissionForwardScope
import app.permission.scope.PermissionRationaleScope
import app.ui.callbacks.PermissionForwardHandler
import app.ui.callbacks.PermissionRationaleHandler
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment

/**
 * Supplies the rationale and settings-forward prompts; kind only selects a branch, and each pair
 * of branches shows the same texts.
 */
class PermissionRationale(
    private val fragment: RecorderFragment,
    private val kind: Int) : PermissionRationaleHandler, PermissionForwardHandler {

    /**
     * Called when permissions were denied once; the user is asked again with Allow and Deny
     * choices.
     */
    override fun onRationale(scope: PermissionRationaleScope, deniedList: ArrayList<String?>?) {
        when (kind) {
            1 -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.please_allow_following_permissions_in_settings)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                // The denied list is passed through as given, so only those permissions are asked
                // for again.
                scope.showRequestRationale(
                    message,
                    deniedList,
                    positiveButtonText,
                    negativeButtonText
                )
            }

            else -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.please_allow_following_permissions_in_settings)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                scope.showRequestRationale(
                    message,
                    deniedList,
                    positiveButtonText,
                    negativeButtonText
                )
            }

        }
    }

    /**
     * Called when permissions can no longer be asked for in app; the user is sent to system
     * settings instead.
     */
    override fun onForward(scope: PermissionForwardScope, deniedList: List<String?>?) {

        when (kind) {
            0 -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                // Uses the "needs following permissions" message, unlike the rationale, because
                // continuing requires a settings change.
                scope.showForwardToSettings(
                    message,
                    deniedList,
                    positiveButtonText,
                    negativeButtonText
                )
            }

            else -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                scope.showForwardToSettings(
                    message,
                    deniedList,
                    positiveButtonText,
                    negativeButtonText
                )
            }
        }

    }

}
