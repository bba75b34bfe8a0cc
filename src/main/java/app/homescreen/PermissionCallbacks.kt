/*
 * Implements the three PermissionX callbacks for permission requests started from
 * HomeScreenFragment, with kind choosing the behaviour of each instance. A single request can
 * therefore take different instances for its rationale, settings and result hooks. onExplainReason
 * and onForwardToSettings turn kind into the message of the library's dialog, with allow and deny
 * as the button labels. onResult decides where the fragment goes once every requested permission
 * is granted. HomeScreenStartupAction passes kind 0 for the rationale and kind 1 for the settings
 * prompt of the notification request.
 */
package app.homescreen

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import com.permissionx.guolindev.callback.ExplainReasonCallback as PermissionRationaleHandler
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as PermissionForwardHandler
import com.permissionx.guolindev.callback.RequestCallback as PermissionCallback
import com.permissionx.guolindev.request.ForwardScope as PermissionForwardScope
import com.permissionx.guolindev.request.ExplainScope as PermissionRationaleScope

/**
 * Callbacks for the permission requests started from HomeScreenFragment.
 * [kind] selects which message is shown and what happens once everything is granted.
 */
class PermissionCallbacks(
    private val fragment: HomeScreenFragment,
    private val kind: Int
) : PermissionRationaleHandler, PermissionForwardHandler, PermissionCallback {

    /**
     * PermissionX calls this with the permissions that were denied but can still be asked for.
     * deniedList is passed straight to the dialog so that exactly those are requested again.
     */
    override fun onExplainReason(scope: PermissionRationaleScope, deniedList: List<String>) {
        when (kind) {
            // Kind 0 uses the notification text, and every other kind, including 2, uses the
            // generic permissions text.
            0 -> scope.showRequestReasonDialog(
                deniedList,
                fragment.getString(R.string.notification_permission_rationale),
                fragment.getString(R.string.allow),
                fragment.getString(R.string.deny)
            )
            2 -> scope.showRequestReasonDialog(
                deniedList,
                fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                fragment.getString(R.string.allow),
                fragment.getString(R.string.deny)
            )
            else -> scope.showRequestReasonDialog(
                deniedList,
                fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                fragment.getString(R.string.allow),
                fragment.getString(R.string.deny)
            )
        }
    }

    /**
     * This hook is reached for permissions that can no longer be requested in-app. Kind 1 points
     * to notification settings, and all other kinds ask generically for the listed permissions.
     */
    override fun onForwardToSettings(scope: PermissionForwardScope, deniedList: List<String>) {
        when (kind) {
            1 -> scope.showForwardToSettingsDialog(
                deniedList,
                fragment.getString(R.string.please_allow_notification_permission_in_settings),
                fragment.getString(R.string.allow),
                fragment.getString(R.string.deny)
            )
            3 -> scope.showForwardToSettingsDialog(
                deniedList,
                fragment.getString(R.string.please_allow_following_permissions_in_settings),
                fragment.getString(R.string.allow),
                fragment.getString(R.string.deny)
            )
            else -> scope.showForwardToSettingsDialog(
                deniedList,
                fragment.getString(R.string.please_allow_following_permissions_in_settings),
                fragment.getString(R.string.allow),
                fragment.getString(R.string.deny)
            )
        }
    }

    /**
     * Only allGranted is read, so any denial ends the flow with no call into the fragment. Kind 4
     * goes on to the storage check, and every other kind navigates to the feature.
     */
    override fun onResult(allGranted: Boolean, deniedPermissions: List<String>, permanentlyDenied: List<String>) {
        when (kind) {
            4 -> if (allGranted) fragment.checkStoragePermission()
            else -> if (allGranted) fragment.navigateToFeature()
        }
    }
}
