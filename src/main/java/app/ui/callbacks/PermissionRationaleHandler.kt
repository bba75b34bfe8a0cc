package app.ui.callbacks

import app.permission.scope.PermissionRationaleScope

/** Called when permissions were denied but may be asked for again. */
interface PermissionRationaleHandler {
    fun onRationale(scope: PermissionRationaleScope, deniedList: ArrayList<String?>?)
}
