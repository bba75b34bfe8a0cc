package app.savedscreen

import app.permission.callback.PermissionForwardHandler
import app.permission.callback.PermissionRationaleHandler
import app.permission.request.PermissionForwardScope
import app.permission.request.PermissionRationaleScope
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment

/**
 * Supplies the texts for the two permission prompts; both share the same allow and deny labels.
 */
class SavedScreenPermissionCallbacks(
    private val fragment: SavedScreenFragment
) : PermissionRationaleHandler, PermissionForwardHandler {
    /**
     * Used before the request is repeated, asking the user to allow the listed permissions.
     */
    override fun showRationale(scope: PermissionRationaleScope, permissions: ArrayList<String>) {
        scope.showRequestReasonDialog(
            fragment.getString(R.string.please_allow_following_permissions_in_settings),
            permissions,
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }

    /**
     * Used when the permissions have to be granted from settings, explaining that the editor needs
     * them to continue.
     */
    override fun showForwardRationale(scope: PermissionForwardScope, permissions: List<String>) {
        scope.showRequestReasonDialog(
            fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
            permissions,
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }
}
