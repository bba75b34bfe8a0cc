package permission

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permissions for a fragment, in PermissionX's form (init(fragment).permissions(...).request):
 * the ones already held are reported at once, the others are asked for through the activity's result
 * registry and reported when the user answers.
 */
class PermissionHelper(private val fragment: Fragment) {
    fun permissions(vararg permissions: String) = Request(fragment, permissions.toList())

    class Request(private val fragment: Fragment, private val permissions: List<String>) {
        var lightColor = 0
        var darkColor = 0
        var explainReasonCallback: ((Any?, List<String>) -> Unit)? = null
        var forwardToSettingsCallback: ((Any?, List<String>) -> Unit)? = null

        /** callback(allGranted, granted, denied). */
        fun request(callback: (Boolean, List<String>, List<String>) -> Unit) {
            val activity = fragment.requireActivity()
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            // If every permission is already held, the result is reported at once with nothing
            // denied, without using the registry.
            if (missing.isEmpty()) {
                callback(true, permissions, emptyList())
                return
            }
            var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
            // Registered directly on the activity's registry, so each call needs its own key;
            // System.nanoTime keeps two requests apart.
            launcher = activity.activityResultRegistry.register(
                "permissions_${System.nanoTime()}", ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                val denied = missing.filter { result[it] != true }
                // Granted is every requested permission not denied, including those already held;
                // for example, asking for A and B with A held and B refused gives (false, [A],
                // [B]).
                callback(denied.isEmpty(), permissions - denied.toSet(), denied)
                // Unregistered after the answer so the registry drops this callback; by this point
                // launcher has been assigned.
                launcher?.unregister()
            }
            launcher.launch(missing.toTypedArray())
        }
    }
}
