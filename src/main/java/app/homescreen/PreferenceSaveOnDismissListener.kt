/*
 * When the recorder or storage permission bottom sheet closes, the state of its checkbox is stored
 * in a HomeScreenFragment field and persisted to "AudioEditorPrefs", and then the sheet is
 * dismissed.
 */
package app.homescreen

import android.content.Context
import android.content.DialogInterface
import app.databinding.PermissionsSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment

/**
 * Stores the checkbox state of the recorder / storage bottom sheet in the
 * app preferences and dismisses the sheet.
 */
class PreferenceSaveOnDismissListener(
    private val fragment: HomeScreenFragment,
    private val bottomSheet: BottomSheetDialog,
    private val bottomSheetBindingDelegate: Lazy<PermissionsSheetBinding>,
    /** 0 = recorder, any other value = storage. */
    private val kind: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        val permissionState = "checked"
        // Reading the Lazy value creates the binding if it has not been created yet.
        val binding = bottomSheetBindingDelegate.value
        when (kind) {
            0 -> {
                // The field is set before the write, so it holds the new value even when the
                // activity is gone and nothing is saved.
                fragment.microphonePermissionState =
                    if (!binding.checkBox.isChecked) "unchecked" else permissionState
                // apply() writes asynchronously, and recorderCheckbox ends up holding "checked" or
                // "unchecked".
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("recorderCheckbox", fragment.microphonePermissionState)
                    ?.apply()
            }
            else -> {
                // Any kind other than 0 writes the same pair of values to storagePermissionState
                // and storageCheckbox.
                fragment.storagePermissionState =
                    if (!binding.checkBox.isChecked) "unchecked" else permissionState
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("storageCheckbox", fragment.storagePermissionState)
                    ?.apply()
            }
        }
        // This dismisses the sheet given at construction; the dialog argument is not used.
        bottomSheet.dismiss()
    }
}
