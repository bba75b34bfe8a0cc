package dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment

/**
 * Asks for the storage permission the Listen tab needs from the app's system settings; Allow
 * opens them through the fragment's permissionLauncher, whose result checks the permission again.
 */
class PermissionDialog(private val fragment: ListenFragment) : DialogFragment() {
    /**
     * False before the dialog is created, after it is dismissed, or while it is hidden.
     */
    val isShowing: Boolean get() = dialog?.isShowing == true

    /**
     * The Settings intent opens this app's own details page by its package name; the user grants
     * the permission there, not in a system prompt. Deny only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogStyle)
            .setMessage(R.string.please_allow_following_permissions_in_settings)
            .setPositiveButton(R.string.allow) { _, _ ->
                fragment.permissionLauncher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
                )
            }
            .setNegativeButton(R.string.deny) { _, _ -> dismiss() }
            .create()
}
