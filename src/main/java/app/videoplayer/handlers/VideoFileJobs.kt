package app.videoplayer.handlers

import android.os.Build
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import kotlinx.coroutines.delay
import navigation.NavigationHelper
import java.io.File

/**
 * The delete dialog's confirm (DeleteDialogClickListener 1): on Android 11+ the system is asked
 * to delete the video (its answer comes to deleteResult); before that it is deleted here.
 */
suspend fun deleteFileInBackground(fragment: LibraryVideoPlayerFragment, file: File) {
    val context = fragment.context
    val activity = fragment.activity
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Without a context or activity nothing is requested and deleteResult is not set here.
        if (context != null && activity != null) {
            AppUtils.requestDeleteAccess(context, activity, file, fragment.deleteRequestLauncher, "video")
        }
    } else {
        fragment.deleteResult = file.delete()
        context?.let { AppUtils.scanFile(it, file) }
    }
}

/** Waits for the delete's outcome; a deleted video ends the player and goes back to the library. */
suspend fun refreshAfterDelete(fragment: LibraryVideoPlayerFragment) {
    // Polls every 200 ms; until a result arrives, it waits for as long as the coroutine lives.
    while (fragment.deleteResult == null) delay(200)
    // A false result, meaning the delete was refused or failed, leaves the player open.
    if (fragment.deleteResult == true) {
        fragment.context?.let { AppUtils.notifyFilesChanged(it) }
        // A failed navigateUp is ignored; the file is already gone either way.
        try {
            NavigationHelper.findNavController(fragment).navigateUp()
        } catch (e: Exception) {
        }
    }
    // Cleared so that the next delete waits for its own result, not this one.
    fragment.deleteResult = null
}
