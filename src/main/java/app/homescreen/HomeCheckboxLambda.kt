/*
 * Callback run when the home permission sheet is confirmed. It closes the dialog and stores
 * whether the sheet's checkbox was ticked, as "checked" or "unchecked", both on the fragment and
 * in the private AudioEditorPrefs preferences. Then it asks the fragment to request a permission.
 * The mode picks which permission, fragment field and preference key are used.
 */
package app.homescreen

import android.content.Context
import app.databinding.PermissionsSheetBinding
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import kotlin.jvm.internal.Lambda

class HomeCheckboxLambda(
    val fragment: HomeScreenFragment,
    val dialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    val checkboxHolder: Lazy<PermissionsSheetBinding>,
    val mode: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onConfirm()
    }

    // Stores the "don't ask again" checkbox state, then asks for the permission.
    fun onConfirm() {
        // Mode 0 takes the microphone path with key recorderCheckbox. Every other mode value, not
        // only 1, takes the storage path with key storageCheckbox.
        when (mode) {
            0 -> {
                val f = fragment
                val g = dialog
                val h = checkboxHolder
                val mainActivity = f.mainActivity
                // The dialog is dismissed first, but the checkbox state is still read afterwards
                // through the binding held by checkboxHolder.
                g.dismiss()
                f.microphonePermissionState =
                    if (h.value.checkBox.isChecked) "checked" else "unchecked"
                // When the fragment is detached, activity is null and the preference write is
                // skipped. The fragment field is still set and the permission request still
                // follows.
                f.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("recorderCheckbox", f.microphonePermissionState)
                    ?.apply()
                f.requestMicrophonePermission()
            }
            else -> {
                val f = fragment
                val g = dialog
                val h = checkboxHolder
                val mainActivity = f.mainActivity
                g.dismiss()
                f.storagePermissionState =
                    if (h.value.checkBox.isChecked) "checked" else "unchecked"
                f.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("storageCheckbox", f.storagePermissionState)
                    ?.apply()
                f.requestStoragePermissions()
            }
        }
    }
}
