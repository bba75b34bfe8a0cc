/*
 * Receives the outcome of a permission request and reports it to the caller as a single Boolean.
 * The constructor used picks the mode. Built with a RecordingHandler, it follows a granted request
 * by checking the fragment's requiredPermissions and starts a second request if any are missing.
 * Built with a CallbackWrapper, it only reports the result. The second request's callback is built
 * by wrapping the first caller's callback.
 */
package recorder.ui

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.click.CallbackWrapper
import app.flow.RecordingHandler
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback as PermissionResultHandler
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment

/**
 * kind 0 comes from the RecordingHandler constructor and kind 1 from the CallbackWrapper one.
 * callback is the caller's handler adapted to a Boolean function.
 */
class PermissionResultCallback private constructor( private val kind: Int,
                                private val fragment: RecorderFragment,
                                private val callback: (Boolean) -> Unit) : PermissionResultHandler {

    //App Permission Stuff
    constructor(
        fragment: RecorderFragment,
        callback: RecordingHandler
    ) : this(0, fragment, { invokeOn ->
        callback.invoke(invokeOn)
    })

    constructor( callback: CallbackWrapper,
                 fragment: RecorderFragment) : this(1, fragment, { invokeOn ->
        callback.invoke(invokeOn)
    })

    override fun onResult(
        isPermissionGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        when (kind) {
            0 -> {
                val requestCode = RecorderFragment.requestCode
                if (isPermissionGranted) {
                    val unitCallback = CallbackWrapper(2 ,callback)
                    // permissionsToRequest is shared fragment state, and clearing it first stops
                    // entries from an earlier result from counting as missing.
                    fragment.permissionsToRequest.clear()
                    val permissions = fragment.requiredPermissions
                    val permissionArray = permissions
                    for (permission in permissionArray) {
                        if (ContextCompat.checkSelfPermission(
                                fragment.requireActivity(),
                                permission
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            fragment.permissionsToRequest.add(permission)
                        }
                    }
                    // Example: if requiredPermissions holds two permissions and both are granted,
                    // the list stays empty and the wrapped callback gets true at once, without
                    // another request.
                    if (fragment.permissionsToRequest.isEmpty()) {
                        // All already granted, simply call callback with true
                        unitCallback(true)
                    } else {
                        val permissionCallback = CallbackWrapper(1 ,unitCallback)
                        val context = fragment.context

                        if (context != null) {
                            // The follow-up request asks for the whole requiredPermissions array,
                            // not only the missing ones. With no context nothing is requested and
                            // no callback fires.
                            val builder = PermissionX.init(fragment)
                                .permissions(*permissions)

                            val lightBlue = ContextCompat.getColor(context, R.color.textColorBlack)
                            val whiteColor = ContextCompat.getColor(context, R.color.white)
                            builder.setDialogTintColor(lightBlue, whiteColor)

                            builder.onExplainRequestReason(PermissionRationale(fragment, 2))
                            builder.onForwardToSettings(PermissionRationale(fragment, 3))
                            builder.request(PermissionResultCallback(permissionCallback,fragment))
                        }
                    }
                } else {
                    // The caller gets false before the toast is shown, and the toast appends the
                    // denied list's string form to the message.
                    callback(false)
                    Toast.makeText(fragment.activity, fragment.getString(R.string.the_following_permissions_are_denied) + deniedList, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val requestCode = RecorderFragment.requestCode
                if (isPermissionGranted) {
                    callback(true)
                } else {
                    callback(false)
                    Toast.makeText(fragment.activity, fragment.getString(R.string.the_following_permissions_are_denied), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
