package app.ui.callbacks

/** Receives the outcome of a PermissionDialogBuilder request. */
interface PermissionResultHandler {
    fun onResult(isPermissionGranted: Boolean, grantedList: ArrayList<String?>?, deniedList: ArrayList<String?>?)
}
