/*
 * Receives the result of an activity launched to confirm a delete or a rename and stores the
 * outcome on the edit screen fragment, which reads these flags later. Mode 0 handles deletion and
 * every other mode handles renaming.
 */
package app.recorder.files

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment

class ActivityResultListener(private var fragment: EditAudioFragment, private val mode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK counts as success. A cancelled or failed result sets fileDeleted to false
        // but sets fileRenamed to null, so the rename flag has three states: true, false and null.
        when(mode){
            0->{
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File deleted successfully")
                    fragment.fileDeleted = true
                } else {
                    Log.e("hello", "File deletion failed or canceled")
                    fragment.fileDeleted = false
                }
            }

            else->{
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.d("hello", "File Renamed successfully")
                    fragment.fileRenamed = true
                } else {
                    Log.e("hello", "File Renamed failed or canceled")
                    fragment.fileRenamed = null
                }
            }
        }
    }
}
