package app.videolist

import android.os.Build
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import java.io.File

/**
 * The delete dialog's confirm (ItemActionClickListener 0): on Android 11+ the system is asked to
 * delete the video (its answer comes to pendingRemove through permissionLauncher); before that the
 * file is deleted here. removeItemAndRefresh then drops the row once pendingRemove is set.
 */
suspend fun VideoListFragment.removeRecord(file: File) {
    val context = context
    val activity = activity
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Without a context or activity nothing is requested and pendingRemove is not set here.
        if (context != null && activity != null) {
            AppUtils.requestDeleteAccess(context, activity, file, permissionLauncher, "video")
        }
    } else {
        pendingRemove = file.delete()
        // The scan runs whether or not the delete succeeded.
        context?.let { AppUtils.scanFile(it, file) }
    }
}
