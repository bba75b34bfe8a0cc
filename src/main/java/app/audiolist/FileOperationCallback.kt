/*
 * Serves two callbacks for AudioListFragment. onFinished sets the shared refresh flag, reloads the
 * audio list and stops the pull-to-refresh spinner, logging any exception. onActivityResult
 * branches on requestCode. Code 1 sets storagePermissionGranted from whether the result was
 * RESULT_OK; any other code sets renameInProgress to true on RESULT_OK and to null otherwise.
 */
package app.audiolist

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.audio2.AppUtils
import app.callback.FinishCallback
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment

internal class FileOperationCallback(private val fragment : AudioListFragment, private val requestCode : Int) : FinishCallback, ActivityResultCallback<ActivityResult> {

    override fun onFinished() {
        try {
            fragment.apply {
                sharedViewModel.refreshList.value = true
                refreshAudios()
                binding.pullToRefresh.isRefreshing = false
            }
        } catch (e: Exception) {
            AppUtils.log(e)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        fragment.apply {
            when (requestCode) {

                1 -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        Log.d("hello", "File deleted successfully")
                        storagePermissionGranted = true
                    } else {
                        Log.e("hello", "File deletion failed or canceled")
                        storagePermissionGranted = false
                    }

                }

                else -> {
                    if (result.resultCode == Activity.RESULT_OK) {
                        Log.d("hello", "File Renamed successfully")
                        renameInProgress = true
                    } else {
                        Log.e("hello", "File Renamed failed or canceled")
                        // Null rather than false marks a failed or cancelled rename, so the
                        // nullable flag keeps three states apart.
                        renameInProgress = null
                    }
                }
            }


        }

    }


}
