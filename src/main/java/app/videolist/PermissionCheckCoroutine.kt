/*
 * Checks each of the fragment's required permissions, then, on the main thread, reloads the video
 * list when all are granted or shows the empty state otherwise. `fragment.selectedVideos` serves
 * as storage for the denied permissions, so it is cleared first and holds them afterwards.
 */
package app.videolist

import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionCheckCoroutine(
    private val fragment: VideoListFragment
) {
    suspend fun run() {
        // Clearing first stops denied permissions from an earlier run from counting in this one.
        fragment.selectedVideos.clear()
        for (permission in fragment.permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.selectedVideos.add(permission)
            }
        }
        var allPermissionsGranted = false
        // An empty permissions array also leaves this list empty, so that case counts as all
        // granted.
        if (fragment.selectedVideos.isEmpty()){
            Log.d("TAG", "checkPermissions: emptyList" )
            allPermissionsGranted = true
        }
        if (allPermissionsGranted) {
            Log.d("AUDIO EDITOR TAG", "startCheckingPermissions: true")
            // Both outcomes change views, so they switch to Main; the shown caller launches this
            // on Dispatchers.IO.
            withContext(Dispatchers.Main) {
                fragment.refreshVideoList()
            }
        } else {
            Log.d("AUDIO EDITOR TAG", "startCheckingPermissions: false")
            withContext(Dispatchers.Main) {
                EmptyStateCoroutine(fragment).run()
            }
        }
    }
}
