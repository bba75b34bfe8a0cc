/*
 * Supplies the dialog texts and the outcome handling for one permission request started from the
 * home fragment, with feedbackType deciding which messages appear and what follows a full grant.
 * The permission library calls onExplainReason to show a rationale, onForwardToSettings when
 * denied permissions can only be granted from system settings, and onResult once the request ends.
 * Every text is read from the fragment's string resources when its dialog is shown, so the
 * fragment has to be attached at that moment. Only a full grant leads anywhere; any denial ends
 * without further action.
 */
package app.home

import com.permissionx.guolindev.callback.RequestCallback as PermissionCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as PermissionForwardHandler
import com.permissionx.guolindev.callback.ExplainReasonCallback as PermissionRationaleHandler
import com.permissionx.guolindev.request.ExplainScope as PermissionForwardScope
import com.permissionx.guolindev.request.ForwardScope as PermissionRationaleScope
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.HomeFragment
import java.util.ArrayList

/**
 * feedbackType is fixed for the instance, and the same value steers all three callbacks, so one
 * instance serves one kind of request.
 */
class HomePermissionCallbacks(private val homeFragment: HomeFragment, private val feedbackType: Int) :
    PermissionRationaleHandler, PermissionForwardHandler, PermissionCallback {
    /**
     * Only type 1 gets the notification-specific settings message; type 0, type 2 and any other
     * value show the same general message, each with allow and deny buttons.
     */
    override fun onForwardToSettings(showSettingsScope: PermissionRationaleScope, deniedList: List<String>) {
        when (feedbackType) {
            0 -> showSettingsScope.showForwardToSettingsDialog(
                deniedList,
                homeFragment.getString(R.string.please_allow_following_permissions_in_settings),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            1 -> showSettingsScope.showForwardToSettingsDialog(
                deniedList,
                homeFragment.getString(R.string.please_allow_notification_permission_in_settings),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            2 -> showSettingsScope.showForwardToSettingsDialog(
                deniedList,
                homeFragment.getString(R.string.please_allow_following_permissions_in_settings),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            else -> showSettingsScope.showForwardToSettingsDialog(
                deniedList,
                homeFragment.getString(R.string.please_allow_following_permissions_in_settings),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
        }
    }

    /**
     * Type 0 alone gets the notification rationale, while 1, 2 and any other value share the
     * general audio-editor message; in onForwardToSettings the notification text is instead tied
     * to type 1.
     */
    override fun onExplainReason(
        rationaleScope: PermissionForwardScope,
        deniedList: List<String>,
    ) {
        when (feedbackType) {
            0 -> rationaleScope.showRequestReasonDialog(
                deniedList,
                homeFragment.getString(R.string.notification_permission_rationale),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            1 -> rationaleScope.showRequestReasonDialog(
                deniedList,
                homeFragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            2 -> rationaleScope.showRequestReasonDialog(
                deniedList,
                homeFragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            else -> rationaleScope.showRequestReasonDialog(
                deniedList,
                homeFragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
        }
    }

    /**
     * Acts only when allPermissionsGranted is true. For example, type 4 with every permission
     * granted calls checkStoragePermission, while type 4 with one permission denied does nothing;
     * types 0 to 3 and any other value navigate to the feature.
     */
    override fun onResult(
        allPermissionsGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>,
    ) {
        when (feedbackType) {
            0 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            1 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            2 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            3 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            4 -> if (allPermissionsGranted) homeFragment.checkStoragePermission()
            else -> if (allPermissionsGranted) homeFragment.navigateToFeature()
        }
    }
}
