/*
 * Reacts to a Boolean result for the home fragment, with kind choosing one of five handlers. Kind
 * 0 shows or hides the banner ad container according to premium state. Kinds 1 and 2 hide it and
 * tell MainActivity to update its banner. Kind 3 checks or requests the notification permission
 * and then runs a follow-up action. Any other kind picks a rating prompt from the stored app open
 * count. Every handler except kind 0 does nothing on a false result.
 */
package app.home

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.audio2.AppUtils
import actions.PermissionFallbackAction
import permission.PermissionRequester
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.HomeFragment
import kotlin.jvm.internal.Lambda

class HomeResultAction(
    private val homeFragment: HomeFragment,
    private val kind: Int,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    fun onResult(result: Boolean) {
        when (kind) {
            0 -> {
                if (result) {
                    // Both checks must pass: if the premium flag is set, or the LiveData value is
                    // true or still null, the banner is left untouched.
                    if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
                        // The banner is shown only when the stored flag does not mark a premium user
                        var showBanner = false
                        val appPrefs = homeFragment.getAppPrefs()
                        // Without app prefs, showBanner stays false and the banner is not shown.
                        if (appPrefs != null) {
                            val sharedPreferences = appPrefs.context.getSharedPreferences("app_data", 0)
                            if (!sharedPreferences.getBoolean("premium_user", false)) {
                                showBanner = true
                            }
                        }
                        if (showBanner) {
                            AppUtils.show(homeFragment.getBinding().bannerAdLayout.adContainer as ConstraintLayout)
                        }
                    }
                } else {
                    // A false result hides the container whatever the premium state.
                    AppUtils.hide(homeFragment.getBinding().bannerAdLayout.adContainer as ConstraintLayout)
                }
            }

            1 -> {
                if (result) {
                    // The activity must be a MainActivity; a null or other activity makes the cast
                    // throw.
                    AppUtils.hide(homeFragment.getBinding().bannerAdLayout.adContainer as ConstraintLayout)
                    (this.homeFragment.activity as MainActivity).updateBannerAd(true)

                }
            }

            2 -> {
                if (result) {
                    AppUtils.hide(homeFragment.getBinding().bannerAdLayout.adContainer as ConstraintLayout)
                    (this.homeFragment.activity as MainActivity).updateBannerAd(true)
                }
            }

            3 -> {
                if (result) {
                    Log.d("AUDIO EDITOR TAG", "noti permission call check : ")
                    // The follow-up built with kind 20 either runs at once, when the permission is
                    // already granted, or is handed to the request below, wrapped in a
                    // PermissionFallbackAction.
                    val fallbackAction: () -> Any? = HomeClickHandler2(homeFragment, 20)
                    // Below API 33 this branch does nothing, because the notification permission
                    // is only handled here from that level up.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val currentActivity = homeFragment.activity
                        if (currentActivity != null && ContextCompat.checkSelfPermission(
                                currentActivity,
                                "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
                        ) {
                            fallbackAction.invoke()
                        } else {
                            val requestAction = PermissionFallbackAction(fallbackAction, 1)
                            if (Build.VERSION.SDK_INT >= 33) {
                                // With no context the request is skipped, and neither the
                                // callbacks nor the follow-up run.
                                homeFragment.context?.let {
                                    // Asks for the notification permission with the app's dialog colors
                                    val request = PermissionRequester(homeFragment).forPermission("android.permission.POST_NOTIFICATIONS")
                                    val color = ContextCompat.getColor(it, R.color.textColorBlack)
                                    val color1 = ContextCompat.getColor(it, R.color.white)
                                    request.lightColor = color
                                    request.darkColor = color1
                                    request.explainReasonCallback = HomePermissionCallbacks(homeFragment, 0)
                                    request.forwardToSettingsCallback = HomePermissionCallbacks(homeFragment, 1)
                                    request.request(PermissionResultCallback(requestAction, 0))
                                }
                            } else {
                                requestAction.invoke()
                            }
                        }
                    }
                }
            }

            else -> {
                if (result) {
                    // Worked example: an app open count of 2 shows the rating dialog, and 3 or
                    // more asks for the in-app review. A count of 0 or 1 does nothing. Missing
                    // prefs also do nothing, because a null count fails the equality test and
                    // falls back to 0 in the second test.
                    if (homeFragment.getAppPrefs()?.context?.getSharedPreferences("app_data", 0)
                            ?.getInt("app_open_count", 0) == 2
                    ) {
                        HomeFragment.Companion.showRatingDialog(homeFragment)
                    } else if ((homeFragment.getAppPrefs()?.context?.getSharedPreferences("app_data", 0)
                            ?.getInt("app_open_count", 0) ?: 0) > 2
                    ) {
                        HomeFragment.Companion.requestInAppReview(homeFragment)
                    }
                }
            }
        }
    }

    override fun invoke(p1: Boolean) {
        onResult(p1)
    }

}
