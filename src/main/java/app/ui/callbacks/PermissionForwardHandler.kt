package app.ui.callbacks

import app.permission.scope.PermissionForwardScope

/** Called when permissions were denied for good and only the system settings can grant them. */
interface PermissionForwardHandler {
    fun onForward(scope: PermissionForwardScope, deniedList: List<String?>?)
}
