package app.audiolist

import android.os.Build
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import java.io.File

/**
 * The audio list's delete (FileActionTask mode 0): on Android 11+ the system is asked to delete the
 * file and its answer sets storagePermissionGranted; before that it is deleted here, which sets it too.
 * FileActionTask.executeAction waits on that flag to drop the row.
 */
suspend fun AudioListFragment.deleteAudioFileJob(file: File) {
    val context = context
    val activity = activity
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // If the fragment is detached on Android 11+, nothing is requested and
        // storagePermissionGranted keeps its old value.
        if (context != null && activity != null) {
            AppUtils.requestDeleteAccess(context, activity, file, storagePermissionLauncher, "audio")
        }
    } else {
        // False when the delete fails. The scan still runs, so MediaStore matches what is on disk.
        storagePermissionGranted = file.delete()
        context?.let { AppUtils.scanFile(it, file) }
    }
}
