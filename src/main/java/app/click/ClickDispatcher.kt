package app.click

import android.app.Dialog
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.audio.folders.CombinedAdapter
import app.audio.folders.FolderAdapter
import app.audio.model.LibraryItemModel
import app.image.folders.MediaListAdapter
import app.audio2.AppUtils
import app.library.listeners.delayedErrorClear
import app.library.listeners.delayedFileRename
import app.library.listeners.renameAudioFileJob
import app.videoplayer.handlers.DelayedFileUpdateCoroutine
import app.videoplayer.handlers.RenameFileCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import java.io.File

/**
 * Click listener shared by the lists and dialogs; actionType selects what a click does with
 * fragment (the adapter or screen) and arg (the row item, position or dialog):
 * 1 opens a recording in the editor, a library row in the audio or the video player; 2, 4, 7, 8, 11 hand a FolderAdapter row to the click
 * callback the adapter holds; 3 a CombinedAdapter folder; 5, 9 a MediaListAdapter folder and 6, 10
 * its image; 16 and 18 confirm the rename dialog of the audio and video players; 17 and 19 close
 * the details dialog or sheet they sit in.
 */
class ClickDispatcher(
    private val actionType: Int,
    private val fragment: Any?,
    private val arg: Any?
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (actionType) {
            // Any failure is swallowed and the click does nothing, for example a navigate with no
            // matching action or an arg that is not a LibraryItemModel.
            1 -> try {
                // The adapter's listener mode tells the list: 0 the recordings (the Listen tab), whose
                // row opens the recording editor, 1 the audio list, 2 the video list.
                val mode = ((fragment as FolderAdapter).displayList as? app.listen.FragmentSliderListener)?.mode
                view.findNavController().navigate(
                    when (mode) {
                        0 -> R.id.action_mainRecorderFragment_to_editAudioFragment
                        2 -> R.id.libraryVideoPlayerFragment
                        else -> R.id.libraryAudioPlayerFragment
                    },
                    bundleOf("item" to arg as LibraryItemModel)
                )
            } catch (_: Exception) {
            }
            // When sourceCustomList is not a function, the click does nothing.
            2, 4, 7, 8, 11 -> ((fragment as FolderAdapter).sourceCustomList as? (Any?) -> Unit)?.invoke(arg)
            // arg!! throws on a null row item. A null onFolderClick ignores the click.
            3 -> (fragment as CombinedAdapter).onFolderClick?.invoke(arg!!)
            5, 9 -> (fragment as MediaListAdapter).onFolderClick?.invoke(arg!!)
            6, 10 -> (fragment as MediaListAdapter).onImageClick?.invoke(arg!!)
            // With no current item or no path, the click ends and the dialog stays open.
            16 -> (fragment as LibraryAudioPlayerFragment).let { player ->
                val track = player.currentItem ?: return
                val file = File(track.path ?: return)
                val input = player.renameDialogBinding.nameInput
                val newName = input.text.toString()
                // validateFileName's three answers, as the list screens' rename dialogs use them.
                when (AppUtils.validateFileName(newName, file.extension)) {
                    "File doesnot exist" -> {
                        // The name is trimmed and sanitized, and the old extension is kept. For
                        // a.mp3 and input " song ", the new name is built from "song" plus ".mp3".
                        val newFile = File(file.parentFile, with(AppUtils) { newName.trim().sanitizeFileName() } + "." + file.extension)
                        renameAudioFileJob(player, file, track.uri, newFile, track)
                        // A fresh main-thread scope that is not tied to the player's lifecycle.
                        CoroutineScope(Dispatchers.Main).launch { delayedFileRename(player, file, newFile, track) }
                        // The dialog closes at once, and the rename finishes later.
                        player.dialog?.dismiss()
                    }
                    "File exists" -> {
                        input.error = player.getString(R.string.file_with_this_name_already_exists)
                        // Here the error is cleared later. The video player's rename dialog keeps
                        // it.
                        CoroutineScope(Dispatchers.Main).launch { delayedErrorClear(player) }
                    }
                    "Enter valid name" -> input.error = player.getString(R.string.please_write_a_valid_name)
                }
            }
            // Same flow as kind 16, for the video player with its own rename coroutines.
            18 -> (fragment as LibraryVideoPlayerFragment).let { player ->
                val track = player.currentItem ?: return
                val file = File(track.path ?: return)
                val input = player.renameDialogBinding.nameInput
                val newName = input.text.toString()
                when (AppUtils.validateFileName(newName, file.extension)) {
                    "File doesnot exist" -> {
                        val newFile = File(file.parentFile, with(AppUtils) { newName.trim().sanitizeFileName() } + "." + file.extension)
                        RenameFileCoroutine(player, file, track.uri, newFile, track)
                        CoroutineScope(Dispatchers.Main).launch { DelayedFileUpdateCoroutine(player, file, newFile, track) }
                        player.dialog?.dismiss()
                    }
                    "File exists" -> input.error = player.getString(R.string.file_with_this_name_already_exists)
                    "Enter valid name" -> input.error = player.getString(R.string.please_write_a_valid_name)
                }
            }
            else -> (arg as? Dialog)?.dismiss()
        }
    }
}
