/*
 * Saves the user's choice from a permission bottom sheet's checkbox and then starts the matching
 * permission request. Kind 0 handles the microphone and every other kind the storage choice. Each
 * path dismisses the sheet, stores "checked" or "unchecked" on the fragment and in the prefs, then
 * calls the fragment's request method.
 */
package app.home

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.PermissionsSheetBinding
import com.example.audioeditor.ui.fragments.home.HomeFragment
import kotlin.jvm.internal.Lambda

class CheckboxSaveAction(
    private val homeFragment: HomeFragment,
    private val dialog: BottomSheetDialog,
    private val checkBinding: Lazy<*>,
    private val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    fun saveChoice() {
        when (kind) {
            0 -> {
                val context = homeFragment.mainActivity
                dialog.dismiss()
                // Reading the lazy value creates the binding if it does not exist yet; it must be
                // a PermissionsSheetBinding or the cast throws.
                homeFragment.microphonePermissionStatus =
                    if ((checkBinding.value as PermissionsSheetBinding).checkBox.isChecked) "checked" else "unchecked"
                // With no attached activity the prefs write is skipped, but the permission request
                // below still runs.
                homeFragment.activity?.let {
                    it.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                        ?.putString("recorderCheckbox", homeFragment.microphonePermissionStatus)
                        ?.apply()
                }
                homeFragment.requestRecordAudioPermission()
            }

            else -> {
                val context = homeFragment.mainActivity
                dialog.dismiss()
                homeFragment.storagePermissionStatus =
                    if ((checkBinding.value as PermissionsSheetBinding).checkBox.isChecked) "checked" else "unchecked"
                homeFragment.activity?.let {
                    it.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()
                        ?.putString("storageCheckbox", homeFragment.storagePermissionStatus)
                        ?.apply()
                }
                homeFragment.requestStoragePermissions()
            }
        }
    }

    override fun invoke() {
        return saveChoice()
    }

}
