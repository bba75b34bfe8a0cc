/*
 * Records on the player fragment whether a file delete or rename, launched as an activity for
 * result, succeeded. The mode given at construction picks the flag: 0 writes deleteResult, any
 * other value writes renameResult. Each flag is true only for RESULT_OK, so a cancel or failure
 * stores false.
 */
package app.library.listeners

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment

class FileOpResultCallback(
    val fragment: LibraryAudioPlayerFragment,
    val mode:     Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Every mode except 0 is treated as a rename, so an unknown mode updates renameResult.
        when (mode) {

            0 -> { // delete result
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File deleted successfully")
                    fragment.deleteResult = true
                } else {
                    Log.e("hello", "File deletion failed or canceled")
                    fragment.deleteResult = false
                }
            }

            else -> { // rename result
                if (result.resultCode == Activity.RESULT_OK) {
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
