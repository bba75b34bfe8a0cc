package app.permission.scope

/** Lets a forward handler send the user to the app's system settings for the denied permissions. */
class PermissionForwardScope internal constructor(private val show: (String, List<String?>, String, String?, Boolean) -> Unit) {
    fun showForwardToSettings(message: String, deniedList: List<String?>?, positiveText: String, negativeText: String? = null) =
        show(message, deniedList ?: emptyList(), positiveText, negativeText, true)
}
