/*
 * Handles the silence remover's rename dialog. Kind 2 logs the cancel and closes the dialog. Every
 * other kind takes the confirm path: it checks the typed name against the output's extension and
 * shows an error on the input while the dialog stays open. Once the name is accepted, it renames
 * the output in its own folder, closes the dialog and opens the saved screen.
 */
package app.pelvatro

import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import app.audio2.scanFile
import app.databinding.RenameDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment
import java.io.File

/**
 * The silence remover's rename dialog buttons: kind 2 cancels, kind 3 renames the output file to the
 * typed name (the current extension kept) and opens the saved screen with it.
 */
class RenameDialogClickAction(
    private val fragment: PelvaTroFragment,
    private val dialog: AlertDialog?,
    private val layout: Lazy<RenameDialogBinding>,
    private val kind: Int,
) : () -> Unit {

    /**
     * Only kind 2 cancels; any other kind value confirms.
     */
    override fun invoke() {
        when (kind) {
            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("rename_cancel_silence_remover")
                AppUtils.dismissDialog(dialog, layout.value.root)
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("rename_confirm_silence_remover")
                val text = layout.value.nameInput.text.toString()
                // With no known extension the confirm stops here and the dialog stays open.
                val extension = fragment.audioExtension ?: return
                // The result is matched by exact text; any other returned string does nothing and
                // leaves the dialog open.
                when (AppUtils.validateFileName(text, extension)) {
                    "Enter valid name" ->
                        layout.value.nameInput.error = fragment.getString(R.string.please_write_a_valid_name)

                    "File exists" ->
                        layout.value.nameInput.error = fragment.getString(R.string.file_with_this_name_already_exists)

                    "File doesnot exist" -> {
                        val originalFile = File(fragment.outputFileName)
                        // The new file stays in the original folder, for example the typed name
                        // "song" with extension mp3 becomes
                        // <folder>/<generateFileName("song")>.mp3.
                        val newFile = File(originalFile.parentFile, "${AppUtils.generateFileName(text)}.$extension")
                        if (originalFile.exists()) {
                            // When renameTo returns false, a toast is shown and outputFileName
                            // keeps the old path.
                            if (originalFile.renameTo(newFile)) {
                                newFile.setLastModified(System.currentTimeMillis())
                                // The new path is scanned and stored so the saved screen gets the
                                // renamed file.
                                fragment.context?.scanFile(newFile)
                                fragment.outputFileName = newFile.path
                            } else {
                                AppUtils.showToast(fragment.context, fragment.getString(R.string.renaming_failed))
                            }
                        } else {
                            AppUtils.showToast(fragment.context, fragment.getString(R.string.original_file_does_not_exist))
                        }
                        // The dialog closes and the saved screen opens whether the rename worked
                        // or not.
                        AppUtils.dismissDialog(dialog, layout.value.root)
                        fragment.navigateToSaved()
                    }
                }
            }
        }
    }
}
