/*
 * Handles taps in the video folder list. Kind 1 treats the item as an ImageAlbum video, checks its
 * file and opens it on pelroLinFragment. Kind 0 and any other kind open a VideoFolder on the
 * folder videos screen. Both paths navigate only while the controller is still on
 * videoSelectionFragment, and they swallow navigation exceptions.
 */
package app.videoselection

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.tasks.LogHelper
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.VideoFoldersSelectionFragment
import java.io.File
import app.video.model.ImageAlbum
import app.video.model.VideoFolder
import app.audio2.AppUtils

class VideoSelectionCallback(val fragment: VideoFoldersSelectionFragment, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> openFolder(data as VideoFolder)
            1 -> {
                // A non-ImageAlbum item throws ClassCastException here, outside both try blocks.
                val mediaItem = data as ImageAlbum
                try {
                    val file = File(mediaItem.path)
                    when {
                        // A missing file, or one of 100 * 1024 * 1024 = 104,857,600 bytes or more,
                        // stops the tap with a toast. The toast is skipped when the fragment has
                        // no context.
                        !file.exists() -> {
                            fragment.context?.let {
                                AppUtils.showToast(
                                    it,
                                    "File not found!"
                                )
                            }
                            return
                        }
                        file.length() >= 100 * 1024 * 1024 -> {
                            fragment.context?.let {
                                AppUtils.showToast(
                                    it,
                                    "Maximum file size allowed is 100MB."
                                )
                            }
                            return
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while building or checking the File is logged and ends the tap
                    // without navigating.
                    LogHelper.logError(e, StringBuilder("initObservers: Exception: "), "AUDIO EDITOR TAG")
                    return
                }
                try {
                    val navController =
                        fragment.findNavController()
                    val currentDestination =
                        navController.currentDestination?.id
                    // A tap that arrives after the controller has left videoSelectionFragment does
                    // nothing.
                    if (currentDestination == com.app.resort.audio.cutter.music.editor.R.id.videoSelectionFragment) {
                        // Popping videoSelectionFragment inclusively before navigating removes it
                        // from the back stack, so going back from pelroLinFragment returns to
                        // whatever was beneath it.
                        navController.popBackStack(
                            com.app.resort.audio.cutter.music.editor.R.id.videoSelectionFragment,
                            true
                        )
                        navController.navigate(
                            com.app.resort.audio.cutter.music.editor.R.id.pelroLinFragment,
                            bundleOf("video_obj" to mediaItem)
                        )
                    }
                } catch (_: Exception) {
                }
            }
            else -> openFolder(data as VideoFolder)
        }
    }

    /**
     * Sends the folder and fragment.selectedIndex through the action from videoSelectionFragment
     * to the folder videos screen. Any exception from the lookup, the bundle or navigation is
     * swallowed.
     */
    private fun openFolder(videoFolder: VideoFolder) {
        try {
            val navController =
                fragment.findNavController()
            val currentDestination =
                navController.currentDestination?.id
            if (currentDestination == com.app.resort.audio.cutter.music.editor.R.id.videoSelectionFragment) {
                navController.navigate(
                    com.app.resort.audio.cutter.music.editor.R.id.action_videoSelectionFragment_to_folderVideosSelectionFragment,
                    bundleOf(
                        "folderData" to videoFolder,
                        "selected_feature" to fragment.selectedIndex
                    )
                )
            }
        } catch (_: Exception) {
        }
    }
}
