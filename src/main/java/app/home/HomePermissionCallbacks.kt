package app.home

import app.permission.PermissionCallback
import app.permission.PermissionForwardHandler
import app.permission.PermissionRationaleHandler
import app.scope.PermissionForwardScope
import app.scope.PermissionRationaleScope
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.HomeFragment
import java.util.ArrayList

class HomePermissionCallbacks(private val homeFragment: HomeFragment, private val feedbackType: Int) :
    PermissionRationaleHandler, PermissionForwardHandler, PermissionCallback {
    /**
     * Type 1 asks for the notification permission in settings; 0, 2 and any other value use the
     * general message listing the denied permissions.
     */
    override fun showSettingsRationale(showSettingsScope: PermissionRationaleScope, deniedList: ArrayList<String>) {
        when (feedbackType) {
            0 -> showSettingsScope.showSettingsDialog(
                homeFragment.getString(R.string.please_allow_following_permissions_in_settings),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            1 -> showSettingsScope.showSettingsDialog(
                homeFragment.getString(R.string.please_allow_notification_permission_in_settings),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            2 -> showSettingsScope.showSettingsDialog(
                homeFragment.getString(R.string.please_allow_following_permissions_in_settings),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            else -> showSettingsScope.showSettingsDialog(
                homeFragment.getString(R.string.please_allow_following_permissions_in_settings),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
        }
    }

    /**
     * Here type 0 gets the notification rationale, while 1, 2 and any other value get the general
     * one, so the mapping differs from the settings dialog above.
     */
    override fun showPermissionRationale(
        rationaleScope: PermissionForwardScope,
        deniedList: List<String>,
    ) {
        when (feedbackType) {
            0 -> rationaleScope.showRationaleDialog(
                homeFragment.getString(R.string.notification_permission_rationale),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            1 -> rationaleScope.showRationaleDialog(
                homeFragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            2 -> rationaleScope.showRationaleDialog(
                homeFragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
            else -> rationaleScope.showRationaleDialog(
                homeFragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
                deniedList,
                homeFragment.getString(R.string.allow),
                homeFragment.getString(R.string.deny),
            )
        }
    }

    /**
     * Nothing happens unless every requested permission was granted; a partial grant is ignored.
     */
    override fun onPermissionResult(
        allPermissionsGranted: Boolean,
        grantedList: ArrayList<String>,
        deniedList: ArrayList<String>,
    ) {
        when (feedbackType) {
            0 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            1 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            2 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            3 -> if (allPermissionsGranted) homeFragment.navigateToFeature()
            // Type 4 goes on to the storage check instead of opening the feature, chaining one
            // request after another.
            4 -> if (allPermissionsGranted) homeFragment.checkStoragePermission()
            else -> if (allPermissionsGranted) homeFragment.navigateToFeature()
        }
    }
}
