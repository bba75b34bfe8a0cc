package app.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.permission.scope.PermissionForwardScope
import app.permission.scope.PermissionRationaleScope
import app.ui.callbacks.PermissionForwardHandler
import app.ui.callbacks.PermissionRationaleHandler
import app.ui.callbacks.PermissionResultHandler

/**
 * Runtime permission request for a fragment: permissions already held are reported at once; the
 * others are asked for through the system dialog. Denied ones that may be asked again go to
 * [rationaleHandler], those denied for good to [forwardHandler]; their dialogs use [lightBlue] for
 * the buttons and [whiteColor] for the background.
 */
class PermissionDialogBuilder(private val fragment: Fragment) {
    private var permissions: List<String> = emptyList()
    var lightBlue: Int = 0
    var whiteColor: Int = 0
    var rationaleHandler: PermissionRationaleHandler? = null
    var forwardHandler: PermissionForwardHandler? = null

    fun withPermissions(vararg names: String): PermissionDialogBuilder {
        permissions = names.toList()
        return this
    }

    fun request(callback: PermissionResultHandler) {
        val context = fragment.requireContext()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onResult(true, ArrayList(permissions), ArrayList())
            return
        }
        val requester = PermissionRequestFragment()
        requester.onResult = { results -> handle(results, callback, requester) }
        requester.names = missing.toTypedArray()
        fragment.childFragmentManager.beginTransaction().add(requester, "permission_request").commitNow()
    }

    private fun handle(results: Map<String, Boolean>, callback: PermissionResultHandler, requester: PermissionRequestFragment) {
        val granted = ArrayList<String?>(permissions.filter { it !in results || results[it] == true })
        val denied = ArrayList<String?>(permissions.filter { results[it] == false })
        if (denied.isEmpty()) {
            finish(requester)
            callback.onResult(true, granted, denied)
            return
        }
        val activity = fragment.requireActivity()
        val askAgain = denied.any { activity.shouldShowRequestPermissionRationale(it!!) }
        val show = { message: String, list: List<String?>, positive: String, negative: String?, toSettings: Boolean ->
            val builder = AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(positive) { _, _ ->
                    if (toSettings) {
                        activity.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                        )
                        finish(requester)
                        callback.onResult(false, granted, denied)
                    } else {
                        requester.launch(list.filterNotNull().toTypedArray())
                    }
                }
            if (negative != null) builder.setNegativeButton(negative) { _, _ ->
                finish(requester)
                callback.onResult(false, granted, denied)
            }
            val dialog = builder.create()
            if (whiteColor != 0) dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(whiteColor))
            dialog.show()
            if (lightBlue != 0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(lightBlue)
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(lightBlue)
            }
        }
        val rationale = rationaleHandler
        val forward = forwardHandler
        when {
            askAgain && rationale != null -> rationale.onRationale(PermissionRationaleScope(show), denied)
            !askAgain && forward != null -> forward.onForward(PermissionForwardScope(show), denied)
            else -> {
                finish(requester)
                callback.onResult(false, granted, denied)
            }
        }
    }

    private fun finish(requester: PermissionRequestFragment) {
        if (requester.isAdded) fragment.childFragmentManager.beginTransaction().remove(requester).commitAllowingStateLoss()
    }

    /** Headless fragment that owns the system permission request. */
    class PermissionRequestFragment : Fragment() {
        var names: Array<String> = emptyArray()
        var onResult: (Map<String, Boolean>) -> Unit = {}
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult(it) }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launch(names)
        }

        fun launch(permissions: Array<String>) = launcher.launch(permissions)
    }
}
