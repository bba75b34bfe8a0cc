package app.home

import app.permission.PermissionCallback
import java.util.ArrayList

/**
 * The callback runs once per result whether or not the permissions were granted, and type does not
 * change that.
 */
class PermissionResultCallback(private val callback: () -> Unit, private val type: Int) :
    PermissionCallback {

    override fun onPermissionResult(
        allPermissionsGranted: Boolean,
        grantedList: ArrayList<String>,
        deniedList: ArrayList<String>,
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
