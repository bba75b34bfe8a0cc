/*
 * Adapts one (Any?) -> Unit callback to three callback types: a PermissionX permission result, an
 * FFmpegKit session completion and a Play Services task success. The first two reduce their
 * outcome to true or false, while a task success passes its raw result straight through.
 */
package app.click

import android.util.Log
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.ReturnCode
import com.google.android.gms.tasks.OnSuccessListener
import com.permissionx.guolindev.callback.RequestCallback as PermissionCallback

class ResultCallbackAdapter(
    private val code: Int,
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any>, PermissionCallback, FFmpegSessionCompleteCallback {
    /**
     * Only the boolean flag reaches the callback; the granted and denied permission lists are
     * dropped.
     */
    override fun onResult(savedSuccess: Boolean, grantedPermissions: List<String>, deniedPermissions: List<String>) =
        if (savedSuccess) callback(true) else callback(false)

    override fun apply(session: FFmpegSession): Unit = session.run {
        // ReturnCode.isSuccess decides the branch; any other return code, cancellation included,
        // goes to the failure path and yields false.
        if (ReturnCode.isSuccess(returnCode)) {
            // SUCCESS
            Log.d("AudioEditor", "FFmpeg Successful")
            Log.d("AudioEditor", "Output: $output")
            callback(true)
        } else {
            // FAILED
            Log.d(
                "AudioEditor", String.format(
                    "Command failed with state %s and rc %s.%s", state, returnCode, failStackTrace
                )
            )

            Log.d("AudioEditor", "Output: $output")
            callback(false)
        }
    }

    /**
     * Passes the result straight to the callback (the app uses code 0; the other codes were an
     * ad SDK's listeners merged into this class).
     */
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
