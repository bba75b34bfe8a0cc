/*
 * Runs one of four actions for the quit and rename dialogs of a JalleRiaFragment, chosen by kind.
 * The binding is taken from the lazy holder and cast to the type each kind expects. Confirming a
 * rename validates the typed name and renames the file at reducedPath within its folder. It then
 * updates the fragment's path and suffix and moves on to the saved screen with the path and its
 * metadata.
 */
package app.jalleria

import android.os.Bundle
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import androidx.appcompat.app.AlertDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import app.audio2.AppUtils.navOptions
import app.audio2.AppUtils.readMetadata
import app.audio2.AppUtils.removeExtension
import app.audio2.scanFile
import app.audio2.AppUtils.dismissDialog
import app.audio2.showToast
import app.audio2.AppUtils.validateFileName as validateName
import kotlin.Lazy as LazyValue
import kotlin.jvm.internal.Lambda
import navigation.NavigationHelper
import java.io.File

class JalleRiaAction(
    private val fragment: JalleRiaFragment,
    private val onDone: AlertDialog?,
    private val bindingHolder: LazyValue<*>,
    private val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    // kind 0/1 act on the quit dialog, kind 2/3 on the rename dialog
    private fun perform() {
        // Any kind other than 0, 1 or 2, negative included, takes the rename-confirm branch.
        when (kind) {
            0 -> {
                dismissDialog(onDone, (bindingHolder.value as QuitDialogBinding).root)
            }

            1 -> {
                // No event is logged when the fragment has no mainActivity.
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_noise")
                try {
                    val navController =
                        NavigationHelper.findNavController(fragment)
                    // Pops only while jalleRia is the top destination, so it never removes another
                    // screen. Exceptions from the lookup or the pop are swallowed, so the dialog
                    // is still dismissed below.
                    if (navController.currentBackStackEntry?.destination?.id == R.id.jalleRia) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                }
                dismissDialog(onDone, (bindingHolder.value as QuitDialogBinding).root)
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("rename_cancel_noise_removed_file")
                dismissDialog(onDone, (bindingHolder.value as RenameDialogBinding).root)
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("rename_confirmed_noise_removed_file")
                // Playback is paused before validation, so it stays paused even when the name is
                // rejected.
                fragment.pauseAudio()
                val text = (bindingHolder.value as RenameDialogBinding).nameInput.text.toString()
                // With a null format nothing is validated and the result is null. No branch below
                // matches, and the dialog stays open.
                val validationResult = fragment.format?.let { validateName(text, it) }

                // Only these three exact strings from validateName act. The two errors are set on
                // the input and leave the dialog open for another try, and any other result does
                // nothing.
                when (validationResult) {
                    "Enter valid name" ->
                        (bindingHolder.value as RenameDialogBinding).nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)

                    "File exists" ->
                        (bindingHolder.value as RenameDialogBinding).nameInput.error =
                            fragment.getString(R.string.file_with_this_name_already_exists)

                    "File doesnot exist" -> {
                        val removedExtension = removeExtension(text)
                        // The new name keeps the stem, takes the fragment's format and stays in
                        // the same folder: a stem of mix with format mp3 gives mix.mp3.
                        val newFileName = "$removedExtension.${fragment.format}"
                        val originalFile = File(fragment.reducedPath)
                        val parentNew = originalFile.parentFile
                        val newFile = File(parentNew, newFileName)
                        if (originalFile.exists()) {
                            val renamed = originalFile.renameTo(newFile)
                            if (renamed) {
                                val currentTime = System.currentTimeMillis()
                                newFile.setLastModified(currentTime)
                                originalFile.setLastModified(currentTime)
                                fragment.context?.scanFile(newFile)
                                // Path and suffix change only after a successful rename, so on
                                // failure the code below continues with the old path.
                                fragment.reducedPath = newFile.path
                                fragment.reducedSuffix = removedExtension
                            } else {
                                fragment.context?.showToast(fragment.getString(R.string.renaming_failed))
                            }
                        } else {
                            fragment.context?.showToast(fragment.getString(R.string.original_file_does_not_exist))
                        }
                        // The bundle and the navigation still run after a failed rename or a
                        // missing file, carrying whatever reducedPath now holds.
                        val bundle =
                            Bundle().apply {
                                putString("AUDIO_FILEPATH", fragment.reducedPath)
                                putString(
                                    "METADATA",
                                    readMetadata(File(fragment.reducedPath)),
                                )
                            }
                        try {
                            val navController =
                                NavigationHelper.findNavController(
                                    fragment,
                                )
                            if (navController.currentBackStackEntry?.destination?.id == R.id.jalleRia) {
                                // Pops jalleRia inclusively before navigating, so going back from
                                // the saved screen skips this screen.
                                navController.popBackStack(R.id.jalleRia, true)
                                navController.navigate(
                                    R.id.savedScreenFragment,
                                    bundle,
                                    navOptions,
                                )
                            }
                        } catch (e: Exception) {
                        }
                        dismissDialog(onDone, (bindingHolder.value as RenameDialogBinding).root)
                    }
                }
            }
        }
    }

    override fun invoke() = perform()
}
