package library.support

import callbacks.PermissionForwardHandler
import callbacks.PermissionRationaleHandler
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import permission.PermissionForwardScope
import permission.PermissionRationaleScope

/**
 * Supplies the dialogs the permission flow shows, with text and button labels taken from the
 * fragment's string resources.
 */
class LibraryPermissionHandler(val fragment: LibraryFragment) :
    PermissionRationaleHandler, PermissionForwardHandler {

    /**
     * Used for permissions that must be granted from system settings; the list names those
     * permissions.
     */
    override fun showSettingsRationale(scope: PermissionRationaleScope, list: ArrayList<String>) {
        scope.showSettingsDialog(
            fragment.getString(R.string.please_allow_following_permissions_in_settings),
            list,
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }

    /**
     * Used before asking again in-app; same Allow and Deny labels as the settings dialog.
     */
    override fun showPermissionRationale(scope: PermissionForwardScope, list: List<String>) {
        scope.showRequestDialog(
            fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
            list,
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }
}
