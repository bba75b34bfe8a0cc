/*
 * Supplies the PermissionX rationale and settings-redirect dialogs for the saved screen's
 * permission request. Their message and button texts come from the fragment's string resources and
 * are looked up each time a callback fires.
 */
package app.savedscreen

import com.permissionx.guolindev.callback.ForwardToSettingsCallback as PermissionForwardHandler
import com.permissionx.guolindev.callback.ExplainReasonCallback as PermissionRationaleHandler
import com.permissionx.guolindev.request.ForwardScope as PermissionForwardScope
import com.permissionx.guolindev.request.ExplainScope as PermissionRationaleScope
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment

class SavedScreenPermissionCallbacks(
    private val fragment: SavedScreenFragment
) : PermissionRationaleHandler, PermissionForwardHandler {
    /**
     * PermissionX calls this for denied permissions that can still be asked for again. The
     * dialog's positive button requests the listed permissions once more, and the negative button
     * ends the request.
     */
    override fun onExplainReason(scope: PermissionRationaleScope, permissions: List<String>) {
        scope.showRequestReasonDialog(
            permissions,
            fragment.getString(R.string.please_allow_following_permissions_in_settings),
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }

    /**
     * PermissionX calls this for permissions that were denied permanently. The positive button
     * opens the app's settings page so the user can grant them there.
     */
    override fun onForwardToSettings(scope: PermissionForwardScope, permissions: List<String>) {
        scope.showForwardToSettingsDialog(
            permissions,
            fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }
}
