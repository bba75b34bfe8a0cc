package app.permission.scope

/** Lets a rationale handler explain the denied permissions and ask for them again. */
class PermissionRationaleScope internal constructor(private val show: (String, List<String?>, String, String?, Boolean) -> Unit) {
    fun showRequestRationale(message: String, deniedList: List<String?>?, positiveText: String, negativeText: String? = null) =
        show(message, deniedList ?: emptyList(), positiveText, negativeText, false)
}
