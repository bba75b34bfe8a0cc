/*
 * Routes the splash screen onward once an interstitial-ad callback reports an outcome. An instance
 * is built with the StartFragment it serves and a mode, and is handed out as a one-argument
 * function. invoke forwards String events to onAdEvent, which ignores anything outside a fixed set
 * of six outcomes. Mode 0 runs the routing inline, while mode 1 delegates to navigateAfterAd. Both
 * check notification flags on MainActivity in a fixed order, consult BillingRepository and the
 * "app_data" shared preferences, then pop startFragment and navigate to home, a premium offer, the
 * language screen or onboarding.
 */
package app.splash

import android.content.Context
import androidx.core.content.edit
import androidx.core.os.bundleOf
import app.ads.InterstitialAdManager
import payments.BillingRepository
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.splash.StartFragment
import kotlin.jvm.internal.Lambda
import androidx.navigation.fragment.findNavController

/**
 * Extending Lambda with arity 1 and implementing Function1 lets this object be passed wherever a
 * (Any?) -> Unit callback is expected; mode decides whether invoke reacts at all and which routing
 * body runs.
 */
class SplashInterstitialHandler(val fragment: StartFragment, val mode: Int) : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    /**
     * Entry point for an ad outcome string. The six accepted events all lead to the same routing,
     * so a shown ad, a failed show, missing network, capping or a premium user all move past the
     * splash alike. Any other string returns without side effects: "inter_impression" navigates,
     * while an unrecognised event leaves the fragment where it is.
     */
    fun onAdEvent(event: String) {
        // Mode 0 keeps its own copy of the routing; any other mode reaching here goes through
        // navigateAfterAd, whose onboarding call and no-flag fallback differ.
        if (mode == 0) {
            when (event) {
                "inter_no_internet", "inter_ad_not_available", "inter_capping_not_completed", "inter_premium_user", "inter_impression",
                "inter_fail_to_show" -> {
                    // Proceed with navigation
                } else -> return
            }
            // Any exception thrown while finding the NavController, reading preferences or
            // navigating is caught and dropped, so a failed navigation leaves the user on the
            // splash without a crash.
            try {
                fragment.run {
                    val navController = findNavController()
                    // Flags are tested in the order feature, premium30, premium50, suggestion; if
                    // several are set, only the first one that is true decides the route.
                    if (MainActivity.featureNotifOpened) {
                        // Reads the stored feature id with -1 as the default; when no context is
                        // reachable the value is null, and the bundle then carries a null
                        // "feature".
                        val feature = appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)?.getInt("preferred_feature", -1)
                        val currentDestination = navController.currentDestination
                        // Navigating only while startFragment is current means a second callback
                        // arriving after the splash has been left neither pops nor navigates
                        // again.
                        if (currentDestination != null && currentDestination.id == R.id.startFragment){
                            // Popping inclusively removes startFragment itself, so Back from the
                            // next screen does not return to the splash.
                            navController.popBackStack(R.id.startFragment, true)
                            navController.navigate(R.id.homeScreenFragment, bundleOf("feature" to feature))
                        }
                    } else if (MainActivity.premium30NotifOpened) {
                        // The offer is considered only when both billing signals say not
                        // purchased; a null isPremium value fails the == false test and skips
                        // straight to the first-launch logic.
                        if (!BillingRepository.isPurchased && BillingRepository.isPremium.value == false) {
                            // Without a reachable context the user is treated as premium (default
                            // true), so the offer screen is skipped.
                            val isPremiumUser = appContext?.context?.let { ctx ->
                                ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                    .getBoolean("premium_user", false)
                            } ?: true
                            if (!isPremiumUser) {
                                val context = navController.context
                                // The offer needs a non-null controller context and a passing
                                // InterstitialAdManager.isNetworkAvailable check; otherwise
                                // control falls through to the first-launch or onboarding path
                                // below.
                                if (context != null && InterstitialAdManager.isNetworkAvailable(context)) {
                                    val args = bundleOf("toFrag" to "home", "lastScreen" to "splash")
                                    val currentDestination = navController.currentDestination
                                    if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                                        navController.popBackStack(R.id.startFragment, true)
                                        navController.navigate(R.id.premiumOfferFragment, args, null)
                                    }
                                    // Returning here skips the first-launch handling, even when
                                    // the destination check failed and nothing was navigated.
                                    return
                                }
                            }
                        }
                        // Defaults to true when the key is missing, so a fresh install counts as a
                        // first launch; with no context it is false and the onboarding path runs.
                        val isFirstTimeLaunch =
                            appContext?.context?.let { ctx ->
                                ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getBoolean("is_first_launch", true)
                            } ?: false
                        if (isFirstTimeLaunch) {
                            // The first-launch flag is cleared before the destination check, so it
                            // is written false even if no navigation follows.
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("is_first_launch", false) }
                            val currentDestination = navController.currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                                // Marks that the language screen was opened from the splash; the
                                // else branch writes false so a true value from an earlier run is
                                // not left behind.
                                appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                    ?.edit { putBoolean("language_called_from_splash", true) }
                                navController.popBackStack(R.id.startFragment, true)
                                navController.navigate(R.id.languageFragment2)
                            }
                        } else {
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("language_called_from_splash", false) }
                            // Later launches go to onboarding through StartFragment's helper,
                            // which in this mode receives the fragment as well as the controller.
                            StartFragment.navigateToOnBoarding(fragment, navController)
                        }
                    }
                    else if (MainActivity.premium50NotifOpened) {
                        // Same flow as the premium30 branch, differing only in the offer
                        // destination, premium50OfferFragment.
                        if (!BillingRepository.isPurchased && BillingRepository.isPremium.value == false) {
                            val isPremiumUser = appContext?.context?.let { ctx ->
                                ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                    .getBoolean("premium_user", false)
                            } ?: true
                            if (!isPremiumUser) {
                                val context = navController.context
                                if (context != null && InterstitialAdManager.isNetworkAvailable(context)) {
                                    val args = bundleOf("toFrag" to "home", "lastScreen" to "splash")
                                    val currentDestination = navController.currentDestination
                                    if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                                        navController.popBackStack(R.id.startFragment, true)
                                        navController.navigate(R.id.premium50OfferFragment, args, null)
                                    }
                                    return
                                }
                            }
                        }
                        val isFirstTimeLaunch =
                            appContext?.context?.let { ctx ->
                                ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                    .getBoolean("is_first_launch", true)
                            } ?: false
                        if (isFirstTimeLaunch) {
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("is_first_launch", false) }
                            val currentDestination = navController.currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                                appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                    ?.edit { putBoolean("language_called_from_splash", true) }
                                navController.popBackStack(R.id.startFragment, true)
                                navController.navigate(R.id.languageFragment2)
                            }
                        } else {
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("language_called_from_splash", false) }
                            StartFragment.navigateToOnBoarding(fragment, navController)
                        }
                    }
                    else if (MainActivity.suggestionNotifOpened) {
                        // The suggestion route opens home with "suggestion" set to true, bypassing
                        // the billing and first-launch checks.
                        val currentDestination = navController.currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                            navController.popBackStack(R.id.startFragment, true)
                            navController.navigate(R.id.homeScreenFragment, bundleOf("suggestion" to true), null)
                        }
                    } else {
                        // With no notification flag set, mode 0 still runs the first-launch check:
                        // language screen the first time, onboarding afterwards.
                        val isFirstTimeLaunch =
                            appContext?.context?.let { ctx ->
                                ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                    .getBoolean("is_first_launch", true)
                            } ?: false
                        if (isFirstTimeLaunch) {
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("is_first_launch", false) }
                            val currentDestination = navController.currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                                appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                    ?.edit { putBoolean("language_called_from_splash", true) }
                                navController.popBackStack(R.id.startFragment, true)
                                navController.navigate(R.id.languageFragment2)
                            }
                        } else {
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("language_called_from_splash", false) }
                            StartFragment.navigateToOnBoarding(fragment, navController)
                        }
                    }
                }
            } catch (_: Exception) {}
        } else {
            // Non-zero modes accept the same six events and pass them on; only mode 1 reaches here
            // through invoke, since invoke ignores other modes.
            when (event) {
                "inter_no_internet", "inter_ad_not_available", "inter_capping_not_completed", "inter_premium_user", "inter_impression",
                "inter_fail_to_show" -> {
                    navigateAfterAd(event)
                } else -> return
            }
        }
    }

    /**
     * Modes 0 and 1 cast the argument to String, so a non-String argument in those modes throws
     * ClassCastException from here, outside the try blocks; other modes accept any argument and do
     * nothing.
     */
    override fun invoke(p1: Any?) {
        fragment.run {
            when (mode) {
                0 -> {
                    onAdEvent(p1 as String)
                }
                1 -> {
                    onAdEvent(p1 as String)
                }
                else -> {
                    // Other modes receive a Boolean result and ignore it.
                }
            }
        }
    }

    /**
     * Mode 1 routing. It mirrors the mode 0 body for the feature, premium and suggestion flags,
     * but reaches onboarding through navigateToOnBoardingNew with the controller alone, and when
     * no flag is set it goes straight to home without touching the first-launch flag.
     */
    private fun navigateAfterAd(event: String) {
        // Exceptions are swallowed here too, leaving the splash in place if navigation fails.
        try {
            fragment.run {
                val navController = findNavController()
                if (MainActivity.featureNotifOpened) {
                    val feature = appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)?.getInt("preferred_feature", -1)
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.startFragment){
                        navController.popBackStack(R.id.startFragment, true)
                        navController.navigate(R.id.homeScreenFragment, bundleOf("feature" to feature))
                    }
                } else if (MainActivity.premium30NotifOpened) {
                    // Offer gating matches mode 0: unpurchased, isPremium exactly false,
                    // "premium_user" false (treated as true when no context), and the network
                    // check passing.
                    if (!BillingRepository.isPurchased && BillingRepository.isPremium.value == false) {
                        val isPremiumUser = appContext?.context?.let { ctx ->
                            ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getBoolean("premium_user", false)
                        } ?: true
                        if (!isPremiumUser) {
                            val context = navController.context
                            if (context != null && InterstitialAdManager.isNetworkAvailable(context)) {
                                val args = bundleOf("toFrag" to "home", "lastScreen" to "splash")
                                val currentDestination = navController.currentDestination
                                if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                                    navController.popBackStack(R.id.startFragment, true)
                                    navController.navigate(R.id.premiumOfferFragment, args, null)
                                }
                                return
                            }
                        }
                    }
                    val isFirstTimeLaunch =
                        appContext?.context?.let { ctx ->
                            ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getBoolean("is_first_launch", true)
                        } ?: false
                    if (isFirstTimeLaunch) {
                        appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            ?.edit { putBoolean("is_first_launch", false) }
                        val currentDestination = navController.currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("language_called_from_splash", true) }
                            navController.popBackStack(R.id.startFragment, true)
                            navController.navigate(R.id.languageFragment2, null, null)
                        }
                    } else {
                        appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            ?.edit { putBoolean("language_called_from_splash", false) }
                        // Mode 1 uses the New onboarding helper, which takes only the controller.
                        StartFragment.navigateToOnBoardingNew(navController)
                    }
                }
                else if (MainActivity.premium50NotifOpened) {
                    // premium50 variant of the same gate, navigating to premium50OfferFragment and
                    // returning whenever the network check passed.
                    if (!BillingRepository.isPurchased && BillingRepository.isPremium.value == false) {
                        val isPremiumUser = appContext?.context?.let { ctx ->
                            ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getBoolean("premium_user", false)
                        } ?: true
                        if (!isPremiumUser) {
                            val context = navController.context
                            if (context != null && InterstitialAdManager.isNetworkAvailable(context)) {
                                val args = bundleOf("toFrag" to "home", "lastScreen" to "splash")
                                val currentDestination = navController.currentDestination
                                if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                                    navController.popBackStack(R.id.startFragment, true)
                                    navController.navigate(R.id.premium50OfferFragment, args, null)
                                }
                                return
                            }
                        }
                    }

                    // First-launch handling repeats the premium30 branch: clear the flag, open the
                    // language screen while startFragment is current, otherwise go to onboarding.
                    val isFirstTimeLaunch =
                        appContext?.context?.let { ctx ->
                            ctx.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                .getBoolean("is_first_launch", true)
                        } ?: false
                    if (isFirstTimeLaunch) {
                        appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            ?.edit { putBoolean("is_first_launch", false) }
                        val currentDestination = navController.currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                            appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                                ?.edit { putBoolean("language_called_from_splash", true) }
                            navController.popBackStack(R.id.startFragment, true)
                            navController.navigate(R.id.languageFragment2, null, null)
                        }
                    } else {
                        appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            ?.edit { putBoolean("language_called_from_splash", false) }
                        StartFragment.navigateToOnBoardingNew(navController)
                    }
                }
                else if (MainActivity.suggestionNotifOpened) {
                    // Opens home with "suggestion" true, only while startFragment is current.
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                        navController.popBackStack(R.id.startFragment, true)
                        navController.navigate(R.id.homeScreenFragment, bundleOf("suggestion" to true), null)
                    }
                } else {
                    // Fallback for mode 1: clears "language_called_from_splash" and opens home
                    // with no arguments; "is_first_launch" is neither read nor changed here,
                    // unlike the mode 0 fallback.
                    appContext?.context?.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                        ?.edit { putBoolean("language_called_from_splash", false) }
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.startFragment) {
                        navController.popBackStack(R.id.startFragment, true)
                        navController.navigate(R.id.homeScreenFragment)
                    }

                }
            }
        } catch (_: Exception) {}
    }
}
