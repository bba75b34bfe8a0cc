/*
 * Receives the result of a system delete or rename confirmation and records it on the fragment as
 * a flag: true for RESULT_OK, false for a cancel or any other code.
 */
package app.listen

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment

class FileOperationResultCallback(
    private val fragment: ListenFragment,
    private val mode: Int // 0: delete, 1: rename
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Mode 0 writes pendingDelete; any other mode, not only 1, writes pendingRename.
        when (mode) {
            0 -> { // Delete operation
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File deleted successfully")
                    fragment.pendingDelete = true
                } else {
                    Log.e("hello", "File deletion failed or canceled")
                    fragment.pendingDelete = false
                }
            }
            else -> { // Rename operation
                // A rename result only sets the flag; no file is renamed here.
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File Renamed successfully")
                    fragment.pendingRename = true
                } else {
                    Log.e("hello", "File Renamed failed or canceled")
                    fragment.pendingRename = false
                }
            }
        }
    }
}
