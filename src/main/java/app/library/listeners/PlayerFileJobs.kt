package app.library.listeners

import android.os.Build
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import navigation.NavigationHelper
import java.io.File

/**
 * The delete dialog's confirm (PlayerClickListener 1): on Android 11+ the system is asked to
 * delete the file (its answer comes to deleteResult); before that the file is deleted here.
 */
fun deleteFileBlock(fragment: LibraryAudioPlayerFragment, file: File): suspend CoroutineScope.() -> Unit = {
    val context = fragment.context
    val activity = fragment.activity
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // With no context or activity, nothing is requested and deleteResult is left as it was.
        if (context != null && activity != null) {
            AppUtils.requestDeleteAccess(context, activity, file, fragment.deleteLauncher, "audio")
        }
    } else {
        // Setting deleteResult ends refreshListBlock's 200 ms poll. True goes on to leave the
        // screen, and false only resets the result.
        fragment.deleteResult = file.delete()
        context?.let { AppUtils.scanFile(it, file) }
    }
}

/** Waits for the delete's outcome; a deleted file ends the player and goes back to the library. */
fun refreshListBlock(fragment: LibraryAudioPlayerFragment): suspend CoroutineScope.() -> Unit = {
    while (fragment.deleteResult == null) delay(200)
    if (fragment.deleteResult == true) {
        fragment.context?.let { AppUtils.notifyFilesChanged(it) }
        try {
            // Any exception from finding the controller or navigating is ignored, and deleteResult
            // is still reset to null below.
            NavigationHelper.findNavController(fragment).navigateUp()
        } catch (e: Exception) {
        }
    }
    fragment.deleteResult = null
}
