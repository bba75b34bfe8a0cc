/*
 * Adapts a plain callback to the permission library's result callback, running it once per result
 * whether or not every permission was granted; type makes no difference.
 */
package app.home

import com.permissionx.guolindev.callback.RequestCallback as PermissionCallback
import java.util.ArrayList

class PermissionResultCallback(private val callback: () -> Unit, private val type: Int) :
    PermissionCallback {

    override fun onResult(
        allPermissionsGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>,
    ) {
        when (type) {
            0 -> if (allPermissionsGranted) callback() else {
                callback()
            }
            else -> if (allPermissionsGranted) callback() else {
                callback()
            }
        }
    }
}
