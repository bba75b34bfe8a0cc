/*
 * Supplies the text for the two dialogs the permission library shows after a denial: one that
 * explains the request and asks again, and one that asks the user to continue in system settings.
 * Both pass on the denied list they receive, with Allow and Deny labels taken from resources.
 * Every kind value produces the same dialog.
 */
package recorder.ui

import com.permissionx.guolindev.request.ForwardScope as PermissionForwardScope
import com.permissionx.guolindev.request.ExplainScope as PermissionRationaleScope
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as PermissionForwardHandler
import com.permissionx.guolindev.callback.ExplainReasonCallback as PermissionRationaleHandler
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment

/**
 * One instance is made for each registration. RecorderFunction passes 0 and 1 for the microphone
 * request, and PermissionResultCallback passes 2 and 3 for the follow-up request.
 */
class PermissionRationale(
    private val fragment: RecorderFragment,
    private val kind: Int) : PermissionRationaleHandler, PermissionForwardHandler {

    /**
     * Called with the permissions just denied. The strings are read through the fragment, so it
     * must still be attached or getString throws.
     */
    override fun onExplainReason(scope: PermissionRationaleScope, deniedList: List<String>) {
        when (kind) {
            1 -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.please_allow_following_permissions_in_settings)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    positiveButtonText,
                    negativeButtonText
                )
            }

            else -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.please_allow_following_permissions_in_settings)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    positiveButtonText,
                    negativeButtonText
                )
            }

        }
    }

    /**
     * Follows the same pattern as onExplainReason but fills the settings dialog, and the same
     * attachment rule for getString applies.
     */
    override fun onForwardToSettings(scope: PermissionForwardScope, deniedList: List<String>) {

        when (kind) {
            0 -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                scope.showForwardToSettingsDialog(
                    deniedList,
                    message,
                    positiveButtonText,
                    negativeButtonText
                )
            }

            else -> {
                val requestCode = RecorderFragment.requestCode
                val message = fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue)
                val positiveButtonText = fragment.getString(R.string.allow)
                val negativeButtonText = fragment.getString(R.string.deny)
                scope.showForwardToSettingsDialog(
                    deniedList,
                    message,
                    positiveButtonText,
                    negativeButtonText
                )
            }
        }

    }

}
