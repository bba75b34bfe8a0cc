/*
 * Provides the dialogs that PermissionX shows while it requests the library's permissions. One
 * dialog explains why the permissions are needed, and the other sends the user to system settings.
 * Both take their message and their allow and deny button texts from the fragment's string
 * resources.
 */
package library.support

import com.permissionx.guolindev.callback.ForwardToSettingsCallback as PermissionForwardHandler
import com.permissionx.guolindev.callback.ExplainReasonCallback as PermissionRationaleHandler
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import com.permissionx.guolindev.request.ForwardScope as PermissionForwardScope
import com.permissionx.guolindev.request.ExplainScope as PermissionRationaleScope

class LibraryPermissionHandler(val fragment: LibraryFragment) :
    PermissionRationaleHandler, PermissionForwardHandler {

    /**
     * The list holds the permissions that need a reason, and all of them are passed on to the
     * dialog.
     */
    override fun onExplainReason(scope: PermissionRationaleScope, list: List<String>) {
        scope.showRequestReasonDialog(
            list,
            fragment.getString(R.string.please_allow_following_permissions_in_settings),
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }

    /**
     * Called for permissions that can only be granted from system settings.
     */
    override fun onForwardToSettings(scope: PermissionForwardScope, list: List<String>) {
        scope.showForwardToSettingsDialog(
            list,
            fragment.getString(R.string.audio_editor_needs_following_permissions_to_continue),
            fragment.getString(R.string.allow),
            fragment.getString(R.string.deny)
        )
    }
}
