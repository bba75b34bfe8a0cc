/*
 * Performs one of three actions for the interest-choice onboarding screen, chosen by index:
 * building the screen's view binding, handling the save button, or wrapping the fragment's
 * context. The class implements () -> Any?, so each branch returns a different kind of value (a
 * ListScreenBinding, Unit, or a ContextHolder or null). The caller must know which index it built
 * the instance with in order to use the result. The save branch reads the fragment's
 * selectedInterest count and the premium state from BillingHelper and shared preferences. It then
 * routes through the NavigationHelper controller to a premium screen or to the home screen.
 */
package app.onboarding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.InterstitialAdManager
import billing.BillingHelper
import app.context.ContextHolder
import app.databinding.AdLayoutBinding
import app.databinding.ListScreenBinding
import app.audio2.AppUtils
import navigation.NavigationHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.onboarding.ChooseInterestFragment

class ChooseInterestLambda(
    private val fragment: ChooseInterestFragment,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // Inflate the layout and look up the views its binding needs
                val root = fragment.layoutInflater.inflate(R.layout.fragment_choose_interest, null, false)
                val btnSave = ViewBindings.findChildViewById<TextView>(root, R.id.btnSave)
                val nativeAdContainer3 = ViewBindings.findChildViewById<View>(root, R.id.native_ad_container3)
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
                val topBar = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.topbar)
                val tvChooseInterestHeader = ViewBindings.findChildViewById<TextView>(root, R.id.tvChooseInterestHeader)
                val tvFragmentTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tvFragmentTitle)
                // All six views must exist, even though topbar, header and title are not passed to
                // ListScreenBinding. The root cast throws if the layout root is not a
                // ConstraintLayout.
                if (btnSave != null && nativeAdContainer3 != null && recyclerView != null
                    && topBar != null && tvChooseInterestHeader != null && tvFragmentTitle != null
                ) {
                    return ListScreenBinding(
                        root as ConstraintLayout,
                        btnSave,
                        AdLayoutBinding.bind(nativeAdContainer3),
                        recyclerView
                    )
                } else {
                    // Reports the first missing view in check order. For example, with btnSave
                    // present and the ad container missing, the message names
                    // native_ad_container3.
                    val missingId = when {
                        btnSave == null -> R.id.btnSave
                        nativeAdContainer3 == null -> R.id.native_ad_container3
                        recyclerView == null -> R.id.recyclerView
                        topBar == null -> R.id.topbar
                        tvChooseInterestHeader == null -> R.id.tvChooseInterestHeader
                        tvFragmentTitle == null -> R.id.tvFragmentTitle
                        else -> null
                    }
                    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId!!)}")
                }
            }

            1 -> {
                // At least three interests are required: a count of 3 proceeds, while 2 only shows
                // the message.
                if (fragment.selectedInterest > 2) {
                    fragment.mainActivity?.logAnalyticsEvent("prefer_screen_next")
                    // All three checks must report non-premium. A null premiumLiveData value, or
                    // preferences that cannot be reached, makes its comparison with false fail, so
                    // the user goes to the home screen.
                    if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false &&
                        fragment.appHolder?.context?.getSharedPreferences("app_data", 0)
                            ?.getBoolean("premium_user", false) == false
                    ) {
                        val context = fragment.context
                        if (context != null && InterstitialAdManager.isNetworkAvailable(context)) {
                            // Each navigation below first checks that the current destination is
                            // still chooseInterestFragment. A second tap after navigating
                            // therefore does nothing, instead of resolving the action from another
                            // destination.
                            if (!MainActivity.pendingScreen.contains("special")) {
                                // Group 1 goes to premiumSecondFragment and any other group to
                                // premiumABTestFragment; both pass from=onboarding.
                                if (AppUtils.abTestGroup == 1) {
                                    val navController = NavigationHelper.getNavController(fragment)
                                    if (navController.currentDestination?.id == R.id.chooseInterestFragment) {
                                        navController.navigate(
                                            R.id.action_chooseInterestFragment_to_premiumSecondFragment,
                                            bundleOf("from" to "onboarding"),
                                            AppUtils.navOptions
                                        )
                                    }
                                    // Returning here skips the home navigation below, even when
                                    // the destination check failed.
                                    return Unit
                                } else {
                                    val navController = NavigationHelper.getNavController(fragment)
                                    if (navController.currentDestination?.id == R.id.chooseInterestFragment) {
                                        navController.navigate(
                                            R.id.action_chooseInterestFragment_to_premiumABTestFragment,
                                            bundleOf("from" to "onboarding"),
                                            AppUtils.navOptions
                                        )
                                    }
                                    return Unit
                                }

                            } else {
                                val navController = NavigationHelper.getNavController(fragment)
                                if (navController.currentDestination?.id == R.id.chooseInterestFragment) {
                                    navController.navigate(
                                        R.id.action_chooseInterestFragment_to_premiumNewFragment,
                                        bundleOf("from" to "onboarding"),
                                        AppUtils.navOptions
                                    )
                                }
                                return Unit
                            }
                        }
                    }
                    // If the user is premium or no ad can be shown, navigate to homeScreenFragment
                    val navController = NavigationHelper.getNavController(fragment)
                    if (navController.currentDestination?.id == R.id.chooseInterestFragment) {
                        // isShowing is set only on this home path, right before navigating.
                        InterstitialAdManager.isShowing.value = true
                        navController.navigate(
                            R.id.action_chooseInterestFragment_to_homeScreenFragment, null, AppUtils.navOptions
                        )
                    }
                } else {
                    val context = fragment.context
                    if (context != null) {
                        AppUtils.showMessage(context, "Please select any 3 features of your interest.")
                    }
                }
                Unit
            }

            else -> {
                // Any index other than 0 and 1 reaches here. The result is null when the fragment
                // has no context.
                return fragment.context?.let { ContextHolder(it) }
            }
        }
    }
}
