/*
 * Runs one of several reactions to a boolean result for HomeScreenFragment, chosen by kind, when
 * an instance is called as a (Boolean) -> Unit. Kinds 0 to 2 show or hide the splash layout in the
 * fragment's binding, and kinds 1 and 2 also refresh the host MainActivity's banner ad. Kind 3
 * starts the notification permission flow, and every other kind drives the rating prompt from the
 * stored app open count. A false result changes nothing, except in kind 0, where it hides the
 * splash layout.
 */
package app.homescreen

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.audio2.AppUtils
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment
import app.home.PermissionResultCallback
import actions.PermissionFallbackAction
import permission.PermissionRequester

/**
 * Reactions of HomeScreenFragment to boolean results; [kind] selects which one runs.
 */
class HomeScreenStartupAction(
    private val fragment: HomeScreenFragment,
    private val kind: Int
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        when (kind) {
            0 -> {
                if (result) {
                    // Both the billing flag and the LiveData value must say not premium. A
                    // LiveData value that is still null does not equal false, so in that case the
                    // splash is left as it is.
                    if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
                        // The stored "premium_user" flag in "app_data" is a third check. The chain
                        // yields null when appPreferences or its context is missing, and the
                        // default false applies only when the key is absent.
                        val isPremium = fragment.appPreferences?.context
                            ?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            ?.getBoolean("premium_user", false)
                        // Only shown when the stored flag could be read and says "not premium"
                        if (isPremium == false) {
                            AppUtils.show(fragment.binding.splashScreenC1.layout)
                        }
                    }
                } else {
                    // A false result hides the splash layout whatever the premium state is.
                    AppUtils.hide(fragment.binding.splashScreenC1.layout)
                }
            }
            1 -> {
                if (result) {
                    // The fragment's activity must be a MainActivity, and the cast fails when it
                    // is not, including when the fragment is detached.
                    AppUtils.hide(fragment.binding.splashScreenC1.layout)
                    (fragment.activity as MainActivity).updateBannerAd(true)
                }
            }
            2 -> {
                if (result) {
                    // Kind 2 reacts exactly as kind 1: it hides the splash and refreshes the
                    // banner ad with true.
                    AppUtils.hide(fragment.binding.splashScreenC1.layout)
                    (fragment.activity as MainActivity).updateBannerAd(true)
                }
            }
            3 -> {
                if (result) {
                    Log.d("AUDIO EDITOR TAG", "noti permission call check : ")
                    // onGranted runs at once when the permission is already held. Otherwise it is
                    // wrapped in the fallback that goes to the request's result callback.
                    val onGranted = HomeScreenLambda(fragment, 20)
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                    // devices this kind does nothing.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val activity = fragment.activity
                        // 0 is PackageManager.PERMISSION_GRANTED. A fragment with no activity
                        // counts as not granted and goes on to the request branch.
                        val granted = activity != null &&
                            ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0
                        if (!granted) {
                            val fallback = PermissionFallbackAction(onGranted, 2)
                            if (Build.VERSION.SDK_INT >= 33) {
                                val context = fragment.context
                                // Without a context no request is made, and neither onGranted nor
                                // the fallback runs.
                                if (context != null) {
                                    val request = PermissionRequester(fragment)
                                        .forPermission("android.permission.POST_NOTIFICATIONS")
                                    val lightColor = ContextCompat.getColor(context, R.color.textColorBlack)
                                    val darkColor = ContextCompat.getColor(context, R.color.white)
                                    request.lightColor = lightColor
                                    request.darkColor = darkColor
                                    // Kind 0 and kind 1 of PermissionCallbacks supply the
                                    // notification-specific rationale dialog and the settings
                                    // dialog.
                                    request.explainReasonCallback = PermissionCallbacks(fragment, 0)
                                    request.forwardToSettingsCallback = PermissionCallbacks(fragment, 1)
                                    request.request(PermissionResultCallback(fallback, 1))
                                }
                            } else {
                                fallback.invoke()
                            }
                        } else {
                            onGranted.invoke()
                        }
                    }
                }
            }
            else -> {
                if (result) {
                    // A missing preferences object or context gives 0. Example: a count of 2 shows
                    // the rating dialog, 3 or more requests a review, and 0 or 1 does nothing.
                    val appOpenCount = fragment.appPreferences?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)?.getInt("app_open_count", 0) ?: 0
                    if (appOpenCount.toInt() == 2) {
                        fragment.showRatingDialog()
                    } else if ((fragment.appPreferences?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)?.getInt("app_open_count", 0) ?: 0) > 2) {
                        fragment.requestReview()
                    }
                }
            }
        }
    }
}
