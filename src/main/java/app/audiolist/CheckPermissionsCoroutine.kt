/*
 * Checks each entry in the fragment's permissions list against the host activity and collects the
 * denied ones in selectedItems. It then switches to the main thread to run PermissionsMissingJob
 * or PermissionsGrantedJob.
 */
package app.audiolist

import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.velvara.AutoScrollTask
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckPermissionsCoroutine(private val fragment: AudioListFragment) {
    suspend fun run(): Unit = with(fragment) {
        // Clearing first means only denials found in this pass are counted.
        selectedItems.clear()
        permissions.forEach {
            val hostActivity = activity
            // With no attached activity a permission is skipped and counts as granted, so a
            // detached fragment always takes the granted path.
            if (hostActivity != null && ContextCompat.checkSelfPermission(
                    hostActivity,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) selectedItems.add(it)
        }
        // True when some permission was collected as denied.
        val missingPerms = selectedItems.isNotEmpty()
        if (!missingPerms) {
            Log.d("TAG", "checkPermissions: emptyList")
        }
        // A non-empty list runs PermissionsMissingJob. Otherwise PermissionsGrantedJob runs and
        // auto-scroll is posted 100 ms later.
        if (missingPerms) {
            Log.d("hello", "startCheck  ingPermissions: true")
            withContext(Dispatchers.Main) {
                PermissionsMissingJob(fragment)()
            }
        } else {

            Log.d("hello", "startCheckingPermissions: false")
            withContext(Dispatchers.Main) {
                PermissionsGrantedJob(fragment)()
            }
            // This is posted only after PermissionsGrantedJob has finished, because withContext
            // suspends until its block completes.
            fragment.mainHandler.postDelayed(AutoScrollTask(fragment), 100)
        }
    }
}
