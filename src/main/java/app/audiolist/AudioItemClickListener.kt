/*
 * Handles clicks for one library item according to an integer action code. Codes 0 and 1 run on an
 * AudioListFragment: each detaches a reused binding root from any earlier parent, puts it in a new
 * AlertDialog, wires its buttons, stores the dialog in the fragment's mediaPicker, closes the
 * bottom sheet that led here and shows the dialog. Any other code runs on a ListenFragment. It
 * reads the typed name from a lazily created rename binding and checks it against the item's
 * extension. It then either starts the rename coroutines or shows an error on the input field.
 */
package app.audiolist

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.databinding.RenameDialogBinding
import app.listen.DelayedRenameCoroutine
import app.listen.clearNameError
import app.listen.RenameFileCoroutine
import app.ui.click.ActionClickListener
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The view parameter is typed Any because its real type depends on clickAction: a
 * BottomSheetDialog for codes 0 and 1, a Lazy<RenameDialogBinding> otherwise. The fragment must
 * likewise be an AudioListFragment or a ListenFragment, and a mismatch makes the casts in onClick
 * throw ClassCastException.
 */
internal class AudioItemClickListener(private val fragment : Fragment,
                                      private val item : LibraryItemModel, private val position : Int,
                                      private val view : Any, private val clickAction : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickAction) {

            // Action 0 opens the rename dialog for the item.
            0 -> {
                // These bare casts smart-cast fragment and view to the narrower types for the rest
                // of the branch.
                fragment as AudioListFragment
                view as BottomSheetDialog

                fragment.mainActivity?.logAnalyticsEvent("rename_audio_file")
                val c = fragment.context
                // With no context the builder is null, so mediaPicker becomes null and the !!
                // before show throws; in this branch the catch below logs that.
                val builder = if (c != null) {
                    AlertDialog.Builder(c, R.style.CustomAlertDialogStyle)
                } else null

                try {


                    (fragment.settingsBinding.root.parent as? ViewGroup)?.removeView(fragment.settingsBinding.root)
                    // A view can have only one parent, so the root was detached above before being
                    // handed to the new dialog; attaching it while still parented would throw
                    // IllegalStateException.
                    builder?.setView(fragment.settingsBinding.root)
                    fragment.settingsBinding.nameInput.setText(item.title)

                    // The cursor goes to the end of the prefilled title, so a 7-character title
                    // puts it at index 7, and selectAllOnFocus selects the whole text when the
                    // field gains focus.
                    fragment.settingsBinding.nameInput.setSelection(fragment.settingsBinding.nameInput.length())
                    fragment.settingsBinding.nameInput.setSelectAllOnFocus(true)

                    fragment.context?.let {
                        fragment.settingsBinding.nameInput.setHighlightColor(ContextCompat.getColor(it, R.color.thirtyPrecentAppBlue))
                    }
                    // Confirm runs FileActionTask with action 1, and cancel runs BindingInflater
                    // case 5, whose else branch dismisses mediaPicker.
                    AppUtils.setSafeClickListener(
                        fragment.settingsBinding.confirmText,
                        FileActionTask(
                            fragment,
                            item,
                            position,
                            1
                        )
                    )
                    AppUtils.setSafeClickListener(fragment.settingsBinding.cancelText, BindingInflater(fragment, 5))

                    // The dialog is stored on the fragment so that the cancel handler above can
                    // dismiss it.
                    fragment.mediaPicker = builder?.create()

                    view.dismiss()

                    fragment.mediaPicker!!.show()

                } catch (e: Exception) {
                    AppUtils.log(e)
                }
            }

            // Action 1 builds the delete confirmation the same way, from playerBinding.
            1 -> {
                fragment as AudioListFragment
                view as BottomSheetDialog

                val c = fragment.context
                val builder = if (c != null) {
                    AlertDialog.Builder(c, R.style.CustomAlertDialogStyle)
                } else null


                (fragment.playerBinding.root.parent as? ViewGroup)?.removeView(fragment.playerBinding.root)
                builder?.setView(fragment.playerBinding.root)

                // FileActionTask action 0 deletes; the rename branch passes 1.
                AppUtils.setSafeClickListener(fragment.playerBinding.tvDeleteBtnDD, FileActionTask(fragment, item, position, 0))
                fragment.playerBinding.tvCancelDD.setOnClickListener(ActionClickListener(fragment, 4))
                fragment.mediaPicker = builder?.create()

                view.dismiss()
                fragment.mediaPicker!!.show()
            }

            else -> {
                // Any other code is the rename confirmation inside ListenFragment; reading
                // view.value creates the RenameDialogBinding on first access.
                fragment as ListenFragment
                val view = view as Lazy<RenameDialogBinding>

                val newName = view.value.nameInput.text.toString()
                Log.d("Debug", "entered text: $newName")
                val fileExt = item.extension
                Log.d("Debug", "ext: $fileExt")
                // The result is compared with fixed strings below. A null extension gives null,
                // which matches no branch, so the click then does nothing.
                val result = if (fileExt != null) AppUtils.validateFileName(newName, fileExt) else null
                when (result) {
                    "File doesnot exist" -> {
                        Log.d("AUDIO EDITOR TAG", "showRenameDialog: gjghjgjgjg")
                        // The name is trimmed and sanitized, then the old extension is reattached:
                        // " song " on an mp3 item gives "song.mp3" if sanitizing leaves it
                        // unchanged.
                        val before = with(AppUtils) { newName.trim().sanitizeFileName() }
                        val dir = item.path

                        val after = "$before.$fileExt"
                        // item.path must be non-null, and the renamed file is placed in the same
                        // directory as the current one.
                        val beforeF = File(dir!!)

                        val parentDir = beforeF.parentFile
                        val afterF = File(parentDir, after)

                        val existingFile=beforeF
                        val outputFile = afterF

                        // The authority is the package name plus ".provider" and must match a
                        // declared FileProvider, or getUriForFile throws IllegalArgumentException.
                        val uri = FileProvider.getUriForFile(
                            fragment.requireContext(),
                            fragment.context?.packageName + ".provider",
                            existingFile
                        )

                        // Both coroutines are launched in fresh main-thread scopes that are not
                        // tied to the fragment's lifecycle.
                        CoroutineScope(Dispatchers.Main).launch {
                            RenameFileCoroutine(
                                fragment,
                                existingFile,
                                uri,
                                outputFile,
                                item,
                                position
                            ).run()

                        }
                        CoroutineScope(Dispatchers.Main).launch {
                            DelayedRenameCoroutine(
                                fragment,
                                existingFile,
                                outputFile,
                                item,
                                position
                            ).run()
                        }
                        // The launcher is dismissed as soon as the coroutines are queued; nothing
                        // waits for them to finish.
                        fragment.launcher?.dismiss()
                        // The rename dialog itself (ListenFragment.dialog) closes once the rename has started.
                        fragment.dialog?.dismiss()
                    }

                    "File exists" -> {

                        if (fragment.context != null) {
                            // getString needs an attached fragment, so the error is set only while
                            // a context exists.
                            view.value.nameInput.error =
                                fragment.getString(R.string.file_with_this_name_already_exists)
                        }
                        CoroutineScope(Dispatchers.Main).launch { view.clearNameError() }
                    }

                    "Enter valid name" -> if (fragment.context != null) {
                        view.value.nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)
                    }
                }
            }
        }
    }
}
