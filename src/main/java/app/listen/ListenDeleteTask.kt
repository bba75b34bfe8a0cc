package app.listen

import android.os.Build
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import java.io.File

/**
 * The Listen tab's delete confirm (RenameDialogClickListener's Listen branch): on Android 11+ the
 * system is asked to delete the recording; before that it is deleted here and pendingDelete set,
 * which lets removeItem drop its row.
 */
suspend fun ListenFragment.deleteRecording(file: File) {
    val context = context
    val activity = activity
    // On Android 11 and later nothing is deleted here and pendingDelete keeps its earlier value.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Without both a context and an activity, nothing is asked and nothing is deleted.
        if (context != null && activity != null) {
            AppUtils.requestDeleteAccess(context, activity, file, fileLauncher, "audio")
        }
    } else {
        pendingDelete = file.delete()
        // The scan runs even when delete returned false.
        context?.let { AppUtils.scanFile(it, file) }
    }
}
