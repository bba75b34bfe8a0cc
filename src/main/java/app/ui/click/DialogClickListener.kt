/*
 * Handles the confirm click of dialogs on three screens, choosing a branch by the constructor's
 * mode and casting the four untyped holders to the types that branch expects. Mode 0 runs only
 * when a check on the dialog object passes; it rebuilds a spec from the host with the selected
 * item, then dismisses a dialog. Mode 1 renames a saved audio file on disk once
 * AppUtils.validateName accepts the new name. Any other mode moves a freshly generated
 * text-to-audio file to the chosen name, then shows a saving dialog with the outcome. The holders
 * must match the mode, or the first cast throws ClassCastException.
 */
package app.ui.click

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import app.velvara.AutoScrollTask
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.databinding.RenameDialogBinding
import java.io.File
import kotlin.jvm.internal.Ref
import app.listeners.DialogDismissListener
import s1.b1_2
import s1.c1_2
import s1.v0_2
import savedscreen.ClearErrorCoroutine
import app.telrolix.helpers.DelayedErrorClearCoroutine
import app.audio2.AppUtils
import app.ui.click.j_2
import app.ui.click.s_2
import app.ui.click.u_2

/** Click listener shared by several dialogs; [mode] selects which one it serves. */
class DialogClickListener(
    val target: Any,
    val dialogHolder: Any,
    val viewHolder: Any,
    val bindingHolder: Any,
    val mode: Int,
) : View.OnClickListener {
    /**
     * Every branch reads its inputs from the holders at click time, so ObjectRef and Lazy contents
     * set after construction are the ones used.
     */
    override fun onClick(view: View) {
        // Any mode other than 0 or 1 takes the text-to-audio branch.
        when (mode) {
            0 -> {
                // The same target is cast to j_2 below, so it must be of both types; likewise the
                // dialog holder must also be an s1.h_2 and a y1.f0_2.
                val fragment = target as u_2
                val dialog = dialogHolder as v0_2
                val dialogView = viewHolder as b1_2
                val selectedItem = bindingHolder as s_2
                val activity = dialog as s1.h_2
                // When this check returns false, the click does nothing at all, not even
                // dismissing the dialog.
                if (activity.e(29)) {
                    val host = activity as y1.f0_2
                    // The host's spec is copied into a builder, given the new entry and the
                    // selected item's value, and the built result is passed back to the host
                    // through X.
                    val spec = host.H()
                    val specBuilder = l2.i_2(spec)
                    specBuilder.e(c1_2(dialogView, oc.q0_2.q(selectedItem.b)))
                    specBuilder.g(selectedItem.a.b.c)
                    host.X(l2.j_2(specBuilder))
                    val fragment2 = fragment as j_2
                    // The selected item's c is stored in slot 1 of that array only when k is 0;
                    // other values leave the array unchanged.
                    when (fragment2.k) {
                        0 -> {
                            fragment2.l.h.j[1] = selectedItem.c
                        }

                        else -> {}
                    }
                    // The dismiss runs whenever the check above passed, whatever the value of k.
                    fragment.j.m.dismiss()
                }
            }

            // Rename branch for the saved screen; the dialog and its view arrive wrapped in
            // ObjectRef so the listener can be built before they exist.
            1 -> {
                val fragment = target as SavedScreenFragment
                val dialog = dialogHolder as Ref.ObjectRef<h.k_2?>
                val dialogView = viewHolder as Ref.ObjectRef<ConstraintLayout?>
                val dialogBinding = bindingHolder as Lazy<*>
                fragment.context
                val newName = (dialogBinding.value as RenameDialogBinding).nameInput.text.toString()
                // The stored path without its last extension is the name compared against:
                // /music/song.mp3 gives /music/song. A path with no dot is used whole. A null
                // audioPath makes the when below match nothing, so the click has no effect.
                val oldName = fragment.audioPath?.let { it.substringBeforeLast(".") }
                Log.d("AUDIO EDITOR TAG", "showRenameDialog: $newName")
                Log.d("AUDIO EDITOR TAG", "showRenameDialog: $oldName")
                // Only these three exact strings are acted on; any other result leaves the dialog
                // open with no message. Both error cases also keep the dialog open, so the user
                // can edit the name and confirm again.
                when (oldName?.let { AppUtils.validateName(newName, it) }) {
                    "Enter valid name" -> {
                        (dialogBinding.value as RenameDialogBinding).nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)
                    }

                    "File exists" -> {
                        (dialogBinding.value as RenameDialogBinding).nameInput.error =
                            fragment.getString(R.string.file_with_this_name_already_exists)
                        // The error text has just been set; a ClearErrorCoroutine holding the same
                        // binding is then started through ci.n_2.w0.
                        ci.n_2.w0(
                            ci.n_2.I(sh.s_2.a),
                            null,
                            0,
                            ClearErrorCoroutine(dialogBinding, null),
                            3,
                        )
                    }

                    "File doesnot exist" -> {
                        // The normalized name, not the typed text, is used both for the target
                        // file and for the label shown afterwards.
                        val normalizedName = AppUtils.normalizeName(newName)
                        // At most one file is renamed: audioPath in single mode, otherwise slot 0
                        // or slot 1 of receivedAudioPaths, whichever selection flag is set. The
                        // first flag is checked first.
                        if (!fragment.isMultipleAudios) {
                            val sourceFile = fragment.audioPath?.let { File(it) }
                            val targetFile =
                                sourceFile?.let {
                                    fragment.context?.let { ctx ->
                                        AppUtils.resolveTargetFile(ctx, bh.c_2.A0(it), normalizedName)
                                    }
                                }
                            targetFile?.let {
                                // File.renameTo returns false on failure; the label and the stored
                                // path then stay unchanged and keep naming the file still on disk.
                                if (sourceFile?.renameTo(it) == true) {
                                    fragment.binding.firstFileName.text = normalizedName
                                    fragment.audioPath = it.path
                                }
                            }
                        } else if (fragment.isFirstFileSelected) {
                            val sourceFile = fragment.receivedAudioPaths[0]?.let { File(it) }
                            val targetFile =
                                sourceFile?.let {
                                    fragment.context?.let { ctx ->
                                        AppUtils.resolveTargetFile(ctx, bh.c_2.A0(it), normalizedName)
                                    }
                                }
                            targetFile?.let {
                                if (sourceFile?.renameTo(it) == true) {
                                    fragment.binding.firstFileName.text = normalizedName
                                    fragment.receivedAudioPaths[0] = it.path
                                }
                            }
                            // Both flags are cleared even when the rename failed, so the next
                            // rename starts with no slot selected.
                            fragment.isFirstFileSelected = false
                            fragment.isSecondFileSelected = false
                        } else if (fragment.isSecondFileSelected) {
                            val sourceFile = fragment.receivedAudioPaths[1]?.let { File(it) }
                            val targetFile =
                                sourceFile?.let {
                                    fragment.context?.let { ctx ->
                                        AppUtils.resolveTargetFile(ctx, bh.c_2.A0(it), normalizedName)
                                    }
                                }
                            targetFile?.let {
                                if (sourceFile?.renameTo(it) == true) {
                                    fragment.binding.secondFileName.text = normalizedName
                                    fragment.receivedAudioPaths[1] = it.path
                                }
                            }
                            fragment.isFirstFileSelected = false
                            fragment.isSecondFileSelected = false
                        }
                        // The dialog is dismissed once the name is valid, whether or not a rename
                        // happened. In multi mode with neither flag set, nothing is renamed.
                        AppUtils.dismissAndHide(
                            dialog.element,
                            dialogView.element,
                        )
                    }
                }
            }

            else -> {
                // Confirm branch for naming a text-to-audio result before it is saved.
                val fragment = target as TextToAudioFragment
                val renameDialog = dialogHolder as Ref.ObjectRef<h.k_2?>
                val renameDialogView = viewHolder as Ref.ObjectRef<ConstraintLayout?>
                val renameDialogBinding = bindingHolder as Lazy<*>
                fragment.mainActivity?.logAnalyticsEvent("confirm_rename_text_to_audio_file")
                fragment.context
                val newName = (renameDialogBinding.value as RenameDialogBinding).nameInput.text.toString()
                val outputDirectory = fragment.outputPath
                // Here the name is validated against outputPath, the target directory, rather than
                // an existing file path. A null outputPath matches no case and the click does
                // nothing.
                when (outputDirectory?.let { AppUtils.validateName(newName, it) }) {
                    "Enter valid name" -> {
                        (renameDialogBinding.value as RenameDialogBinding).nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)
                    }

                    "File exists" -> {
                        (renameDialogBinding.value as RenameDialogBinding).nameInput.error =
                            fragment.getString(R.string.file_with_this_name_already_exists)
                        ci.n_2.w0(
                            ci.n_2.I(sh.s_2.a),
                            null,
                            0,
                            DelayedErrorClearCoroutine(renameDialogBinding, null),
                            3,
                        )
                    }

                    "File doesnot exist" -> {
                        val normalizedName = AppUtils.normalizeName(newName)
                        // prepareSaving runs before the move is attempted.
                        fragment.prepareSaving()
                        fragment.mainActivity?.logAnalyticsEvent(
                            "converting_text_to_audio_loading",
                        )
                        val sourceFile = fragment.tempFile
                        val targetDirectory = fragment.outputPath
                        val targetFile =
                            if (targetDirectory != null && fragment.context != null) {
                                AppUtils.resolveTargetFile(
                                    fragment.context as Context,
                                    targetDirectory,
                                    normalizedName,
                                )
                            } else {
                                null
                            }

                        // The move counts only when the temp file exists, a target was resolved
                        // and renameTo succeeded. Short-circuiting means renameTo is never called
                        // with a null or missing file.
                        val moved =
                            sourceFile != null && sourceFile.exists() && targetFile != null &&
                                sourceFile.renameTo(targetFile)

                        // Whether the temp file was moved to the target decides the outcome: progress
                        // 100 with the success text, or progress 0 with the failure text.
                        if (moved && targetFile != null) {
                            Log.d("TAG", "moveFileToPublicDirectory: true")
                            // clearPending is called on both outcomes, before the progress bar is
                            // updated.
                            AppUtils.clearPending()
                            fragment.savingDialogBinding.progressBar.progress = 100
                            fragment.savingDialogBinding.savingText.text =
                                fragment.getString(R.string.converted_successfully)
                            // AutoScrollTask(fragment, 6) runs one second later on this thread's
                            // Looper. The failure path below schedules the same task.
                            Handler()
                                .postDelayed(
                                    AutoScrollTask(fragment, 6),
                                    1000,
                                )
                            // The metadata is read from the moved file and travels, with its new
                            // path, in the bundle for the saved screen.
                            val metadata = AppUtils.readMetadata(targetFile)
                            Log.d(
                                "TAG",
                                "moveFileToPublicDirectory: ${targetFile.length()} ${bh.c_2.A0(targetFile)} ${AppUtils.getFileSummary(targetFile.path)}",
                            )
                            val bundle =
                                Bundle().apply {
                                    putString("AUDIO_FILEPATH", targetFile.path)
                                    putString("METADATA", metadata)
                                }
                            try {
                                val navController = NavHostFragment.findNavController(fragment)
                                // Navigation happens only when the current destination is
                                // telroLixFragment. That entry is popped inclusively and
                                // savedScreenFragment is opened, so Back does not return to the
                                // conversion screen. Any exception here is caught and ignored,
                                // leaving the user on the current screen.
                                if (navController.currentDestination?.id == R.id.telroLixFragment) {
                                    navController.popBackStack(R.id.telroLixFragment, true)
                                    navController.navigate(R.id.savedScreenFragment, bundle, null)
                                }
                            } catch (
                                e: Exception,
                            ) {
                            }
                        } else {
                            AppUtils.clearPending()
                            fragment.savingDialogBinding.progressBar.progress = 0
                            fragment.savingDialogBinding.savingText.text =
                                fragment.getString(R.string.conversion_failed)
                            Handler()
                                .postDelayed(
                                    AutoScrollTask(fragment, 6),
                                    1000,
                                )
                        }
                        // The rename dialog is dismissed on both outcomes, before the saving
                        // dialog is built.
                        AppUtils.dismissAndHide(
                            renameDialog.element,
                            renameDialogView.element,
                        )

                        Log.d("AudioEditor", "Progress: 50%")
                        val alertDialogBuilder =
                            fragment.context?.let { h.j_2(it, R.style.CustomAlertDialogStyle) }
                        // The saving dialog is created after its progress and text were already
                        // set to the outcome, so it opens showing that result.
                        fragment.savingRoot = fragment.savingDialogBinding.root
                        alertDialogBuilder?.setView(fragment.savingRoot)?.a()

                        fragment.savingDialog = alertDialogBuilder?.create()
                        // Dismissing the saving dialog triggers DialogDismissListener(fragment,
                        // 7).
                        fragment.savingDialog?.setOnDismissListener(DialogDismissListener(fragment, 7))
                        fragment.savingDialog?.show()
                        // showStatus runs after show, so it acts on the binding of a dialog that
                        // is already on screen.
                        AppUtils.showStatus(fragment.savingDialogBinding, "Converting to Audio")
                    }
                }
            }
        }
    }
}
