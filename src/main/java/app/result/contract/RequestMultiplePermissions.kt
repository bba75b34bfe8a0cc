/*
 * Requests several runtime permissions in one step. createIntent puts the permission names in a
 * request intent. getSynchronousResult answers at once when nothing needs asking. parseResult
 * turns the returned names and grant codes into a map from name to granted. The constants tie
 * these together, since the same permissions key is written by createIntent and read back by
 * parseResult.
 */
package app.result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult as AdEventListener
import android.content.Context
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>) =
        Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input)

    /**
     * Answers without a launch only for an empty request or one where every permission is already
     * held; otherwise it returns null, meaning there is no immediate answer.
     */
    override fun getSynchronousResult(context: Context, input: Array<String>): AdEventListener<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return AdEventListener(emptyMap())
        }

        var allGranted = true
        // Stops at the first permission not held, because one missing permission already rules out
        // an immediate answer.
        for (p in input) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }

        if (allGranted) {
            // For example, CAMERA and RECORD_AUDIO both held gives {CAMERA=true,
            // RECORD_AUDIO=true}.
            return AdEventListener(input.associateWith { true })
        }

        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A result other than RESULT_OK, or a missing intent, gives an empty map rather than a map
        // of false values.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }

        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)

        if (grantResults == null || permissions == null) {
            return emptyMap()
        }

        val grantState = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // Names and grant codes are paired by position, and zip stops at the shorter array. For
        // example, [A, B] with [GRANTED, DENIED] gives {A=true, B=false}. A repeated name keeps
        // its last value.
        return permissions.toList().zip(grantState).toMap()
    }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
