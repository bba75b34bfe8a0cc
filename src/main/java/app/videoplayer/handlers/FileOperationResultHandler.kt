/*
 * Receives the result of a system activity started for a file operation and records on the
 * fragment whether the user allowed it. An actionId of 0 reads the result as a delete and sets
 * deleteResult. Any other id reads it as a rename and sets renameResult.
 */
package app.videoplayer.handlers

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment

class FileOperationResultHandler(
    private val fragment: LibraryVideoPlayerFragment,
    private val actionId: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (actionId) {
            0 -> {
                val deleteResult = result as ActivityResult
                // Only RESULT_OK counts as success; a cancel or any other code is stored as false.
                if (deleteResult.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File deleted successfully")
                    fragment.deleteResult = true
                } else {
                    Log.e("hello", "File deletion failed or canceled")
                    fragment.deleteResult = false
                }
            }
            else -> {
                // Every non-zero actionId reaches this branch, so a handler built with an unknown
                // id still writes renameResult.
                val renameResult = result as ActivityResult
                if (renameResult.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File Renamed successfully")
                    fragment.renameResult = true
                } else {
                    Log.e("hello", "File Renamed failed or canceled")
                    fragment.renameResult = false
                }
            }
        }
    }
}
