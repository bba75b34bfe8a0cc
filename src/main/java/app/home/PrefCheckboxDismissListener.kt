/*
 * When the permissions bottom sheet is dismissed, saves whether its checkbox was ticked, as
 * "checked" or "unchecked", both on the home fragment and in the private AudioEditorPrefs
 * preferences. Type 0 records the microphone choice under recorderCheckbox; any other type records
 * the storage choice under storageCheckbox. The binding is lazy, so the checkbox is read only at
 * dismissal time.
 */
package app.home

import android.content.Context
import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.HomeFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.PermissionsSheetBinding

class PrefCheckboxDismissListener(
    private val homeFragment: HomeFragment,
    private val bottomSheetDialog: BottomSheetDialog,
    private val binding: Lazy<PermissionsSheetBinding>,
    private val feedbackType: Int,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (feedbackType) {
            0 -> {
                homeFragment.microphonePermissionStatus =
                    if (binding.value.checkBox.isChecked) "checked" else "unchecked"
                // If the fragment has no activity, the preference write is skipped but the
                // fragment field above has already been updated; apply() commits the edit in the
                // background.
                homeFragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()?.putString("recorderCheckbox", homeFragment.microphonePermissionStatus)?.apply()
                bottomSheetDialog.dismiss()
            }
            else -> {
                homeFragment.storagePermissionStatus =
                    if (binding.value.checkBox.isChecked) "checked" else "unchecked"
                homeFragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()?.putString("storageCheckbox", homeFragment.storagePermissionStatus)?.apply()
                bottomSheetDialog.dismiss()
            }
        }
    }
}
