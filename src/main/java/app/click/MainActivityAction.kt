/*
 * Bundles several MainActivity operations behind one function object, with the operation picked by
 * code. Codes 0, 5 and 6 produce objects (the main binding, the exit dialog binding and a
 * ContextHolder), code 1 checks Play for an immediate update, and codes 2 to 4 switch to the home,
 * library or settings screen. The result type is Any, so callers must cast to whatever their code
 * yields; the update and navigation codes return Unit.
 */
package app.click

import android.util.Log
import app.context.ContextHolder
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.databinding.ActivityMainBinding
import app.databinding.DialogExitBinding
import app.databinding.DialogExitTryPremiumBinding

class MainActivityAction(private val code: Int, private val activity: MainActivity) : () -> Any {
    override fun invoke(): Any = with(activity) {
        // Code 5 and the default both inflate an exit dialog binding; the default inflates the
        // premium-trial variant, so any code outside 0 to 6 gets that variant.
        when (code) {
            0 -> ActivityMainBinding.inflate(layoutInflater)
            1 -> requestUpdate()
            2 -> {
                Log.d(
                    "AUDIO EDITOR TAG",
                    "onCreate: 555555555555553333333333332222222"
                )
                // pendingNavigation is set before navigating and cleared by navigate only on
                // success, so a failed navigation leaves the screen name recorded.
                pendingNavigation = "home"
                navigate(R.id.homeScreenFragment)
            }
            3 -> {
                pendingNavigation = "library"
                Log.d(
                    "AUDIO EDITOR TAG",
                    "onCreate: 5555555555555555555555555"
                )
                navigate(R.id.libraryFragment)
            }
            4 -> {
                pendingNavigation = "settings"
                Log.d("AUDIO EDITOR TAG", "onCreate: 555555555554444444444")
                navigate(R.id.settingsFragment)
            }
            5 -> DialogExitBinding.inflate(layoutInflater)
            6 -> ContextHolder(activity)
            else -> DialogExitTryPremiumBinding.inflate(layoutInflater)
        }
    }

    /**
     * Navigates with no arguments or options; any exception, such as an id missing from the
     * current graph, is logged and swallowed.
     */
    private fun navigate(id: Int) {
        with(activity) {
            try {
                navController.navigate(id, null, null)
                pendingNavigation = null
            } catch (e: Exception) {
                Log.d("AUDIO EDITOR TAG", "onCreate: Exception: ${e.message}")
            }
        }
    }

    private fun requestUpdate() {
        with(activity) {
            // The success listener starts an immediate update flow only when an update is
            // available and the immediate type is allowed, and the outcome goes to
            // activityResultLauncher. No failure listener is attached, so a failed info request
            // does nothing.
            val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
            appUpdateManager.appUpdateInfo.addOnSuccessListener(ResultCallbackAdapter(0) { info ->
                val appUpdateInfo = info as AppUpdateInfo
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activityResultLauncher,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    )
                }
            })
        }
    }
}
