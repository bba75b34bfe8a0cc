/*
 * Handles the onboarding Next/Finish tap for two fragments: kind 9 drives OnBoardingNewFragment
 * and kind 8 drives OnBoardingFragment. The payload is a shared BooleanRef flag. On pager pages 0
 * and 1 the tap logs an analytics event and moves the pager forward one page. On page 2 it sets
 * the flag, turns the system bars white with dark icons, and picks where to navigate next. Kind 9
 * chooses by premium state, network and app_open_count, and kind 8 by the interest setting,
 * premium state and premiumScreenVariant. Preferences come from the "app_data" store through
 * readBoolean and readInt, and navigation errors are swallowed.
 */
package app.onboarding

import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingFragment
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingNewFragment
import data.AppHolder
import kotlin.jvm.internal.Ref

/**
 * The onboarding Next/Finish button (kinds 8 and 9 of the shared DispatchLambda): kind 8 serves
 * OnBoardingFragment, 9 OnBoardingNewFragment. Pages 0 and 1 advance; the last page routes on.
 */
class OnBoardingNextAction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : () -> Any? {

  /**
   * Always returns Unit. A kind other than 8 or 9, or a fragment whose context is null, does
   * nothing.
   */
  override fun invoke(): Any? {
    when (kind) {
      9 -> {
        val f1 = target as OnBoardingNewFragment
        // A null context means the fragment is detached, so the whole tap is skipped; otherwise
        // requireActivity and findNavController below could throw.
        if (f1.context != null) {
          // The payload must be a Ref.BooleanRef or this cast throws. The caller keeps the same
          // ref and reads the flag set on the last page.
          val swipe = payload as Ref.BooleanRef
          // Only pages 0, 1 and 2 are handled; any other currentItem falls through and nothing
          // happens.
          when (f1.binding.viewPager.currentItem) {
            0 -> {
              f1.mainActivity?.logAnalyticsEvent("feature_screen1_next_button")
              val viewPager = f1.binding.viewPager
              val pager = f1.binding.viewPager
              // Moves one page on, for example from 0 to 1; the following setCurrentItem passes
              // the value just written.
              pager.currentItem = pager.currentItem + 1
              viewPager.setCurrentItem(pager.currentItem)
            }
            1 -> {
              f1.mainActivity?.logAnalyticsEvent("feature_screen2_next_button")
              val viewPager = f1.binding.viewPager
              val pager = f1.binding.viewPager
              pager.currentItem = pager.currentItem + 1
              viewPager.setCurrentItem(pager.currentItem)
            }
            2 -> {
              f1.mainActivity?.logAnalyticsEvent("feature_screen3_finish_button")
              // Marks the finish tap in the shared ref before leaving the screen.
              swipe.element = true
              val window = f1.requireActivity().window
              // The bar colours set below only take effect once the window draws the system bar
              // backgrounds and the status bar is not translucent.
              window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
              window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

              val context = f1.context
              // The colours are only set while a context exists to resolve them.
              if (context != null) {
                window.statusBarColor = ContextCompat.getColor(context, R.color.white)
                window.navigationBarColor = ContextCompat.getColor(context, R.color.white)
              }
              // Asks for dark status and navigation bar icons on the white bars; the assignment
              // replaces every other systemUiVisibility flag.
              @Suppress("DEPRECATION")
              window.decorView.systemUiVisibility =
                  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                      View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
              val logPrefix = "onViewCreated: navogatuiophjkfgbs = " + !AppUtils.checkFirstLaunch + ' ' +
                  readBoolean(f1.appHolder, "first_launch_completed") + " ... "
              // True when checkFirstLaunch is off; otherwise it is the stored flag, and a null
              // holder gives false. The value is only logged.
              val launchDone =
                  if (AppUtils.checkFirstLaunch) readBoolean(f1.appHolder, "first_launch_completed") == true
                  else true
              Log.d("AUDIO EDITOR TAG", logPrefix + launchDone)
              // Any exception from the reads or the navigation is caught and dropped, so the user
              // stays on the last page.
              try {
                Log.d(
                    "AUDIO EDITOR TAG",
                    "onViewCreated: Testing tag premium " + readInt(f1.appHolder, "app_open_count")
                )
                val premium = BillingHelper.isPremium
                val navOptions = AppUtils.navOptions
                // All three checks must show a non-premium user. A null premiumLiveData value or a
                // null holder fails the == false tests, and the user goes home.
                if (!premium && BillingHelper.premiumLiveData.value == false &&
                    readBoolean(f1.appHolder, "premium_user") == false
                ) {
                  val context1 = f1.context
                  // With no network the paywall is skipped and the user goes home.
                  if (context1 != null && InterstitialAdManager.isNetworkAvailable(context1)) {
                    // app_open_count picks the screen: below 2 the first trial screen, 2 to 4 the
                    // second, and 5 or more home. For example, count 3 leads to
                    // premium3DaysTrial2Fragment.
                    if (readInt(f1.appHolder, "app_open_count")!! < 5) {
                      if (readInt(f1.appHolder, "app_open_count")!! < 2) {
                        NavHostFragment.findNavController(f1).navigate(
                            R.id.action_onBoardingNewFragment_to_premium3DaysTrialFragment,
                            bundleOf("from" to "onboarding"),
                            navOptions
                        )
                        // Returning here keeps the home navigation below from also running.
                        return Unit
                      }
                      NavHostFragment.findNavController(f1).navigate(
                          R.id.action_onBoardingNewFragment_to_premium3DaysTrial2Fragment,
                          bundleOf("from" to "onboarding"),
                          navOptions
                      )
                      return Unit
                    }
                  }
                }
                // Sets the shared isShowing value to true just before the home navigation.
                InterstitialAdManager.isShowing.value = true
                NavHostFragment.findNavController(f1).navigate(
                    R.id.action_onBoardingNewFragment_to_homeScreenFragment,
                    null,
                    navOptions
                )
              } catch (_: Exception) {
              }
            }
          }
        }
      }
      // Same pager steps as kind 9; only the routing after the last page differs.
      8 -> {
        val f1 = target as OnBoardingFragment
        if (f1.context != null) {
          val swipe = payload as Ref.BooleanRef
          when (f1.binding.viewPager.currentItem) {
            0 -> {
              f1.mainActivity?.logAnalyticsEvent("feature_screen1_next_button")
              val viewPager = f1.binding.viewPager
              val pager = f1.binding.viewPager
              pager.currentItem = pager.currentItem + 1
              viewPager.setCurrentItem(pager.currentItem)
            }
            1 -> {
              f1.mainActivity?.logAnalyticsEvent("feature_screen2_next_button")
              val viewPager = f1.binding.viewPager
              val pager = f1.binding.viewPager
              pager.currentItem = pager.currentItem + 1
              viewPager.setCurrentItem(pager.currentItem)
            }
            2 -> {
              f1.mainActivity?.logAnalyticsEvent("feature_screen3_finish_button")
              swipe.element = true
              val window = f1.requireActivity().window
              window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
              window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

              val context = f1.context
              if (context != null) {
                window.statusBarColor = ContextCompat.getColor(context, R.color.white)
                window.navigationBarColor = ContextCompat.getColor(context, R.color.white)
              }
              @Suppress("DEPRECATION")
              window.decorView.systemUiVisibility =
                  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                      View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
              val logPrefix = "onViewCreated: navogatuiophjkfgbs = " + !AppUtils.checkFirstLaunch + ' ' +
                  readBoolean(f1.appHolder, "first_launch_completed") + " ... "
              val launchDone =
                  if (AppUtils.checkFirstLaunch) readBoolean(f1.appHolder, "first_launch_completed") == true
                  else true
              Log.d("AUDIO EDITOR TAG", logPrefix + launchDone)
              try {
                val showInterests = AppUtils.showChooseInterest
                val navOptions = AppUtils.navOptions
                // The interest screen comes first when it is enabled and first_launch_completed is
                // not true; a false flag or a null holder both lead there.
                if (showInterests && readBoolean(f1.appHolder, "first_launch_completed") != true) {
                  NavHostFragment.findNavController(f1).navigate(
                      R.id.action_onBoardingFragment_to_chooseInterestFragment,
                      null,
                      navOptions
                  )
                  return Unit
                }
                if (!BillingHelper.isPremium && BillingHelper.premiumLiveData.value == false &&
                    readBoolean(f1.appHolder, "premium_user") == false
                ) {
                  val context1 = f1.context
                  if (context1 != null && InterstitialAdManager.isNetworkAvailable(context1)) {
                    // Variant 1 opens premiumSecondFragment; any other value opens the A/B test
                    // paywall.
                    if (AppUtils.premiumScreenVariant == 1) {
                      NavHostFragment.findNavController(f1).navigate(
                          R.id.action_onBoardingFragment_to_premiumSecondFragment,
                          bundleOf("from" to "onboarding"),
                          navOptions
                      )
                      return Unit
                    }
                    NavHostFragment.findNavController(f1).navigate(
                        R.id.action_onBoardingFragment_to_premiumABTestFragment,
                        bundleOf("from" to "onboarding"),
                        navOptions
                    )
                    return Unit
                  }
                }
                // Non-premium users without a network, and premium users, end up here.
                InterstitialAdManager.isShowing.value = true
                NavHostFragment.findNavController(f1).navigate(
                    R.id.action_onBoardingFragment_to_homeScreenFragment,
                    null,
                    navOptions
                )
              } catch (_: Exception) {
              }
            }
          }
        }
      }
    }
    return Unit
  }

  /**
   * Returns null when there is no holder; otherwise the stored value from private mode 0
   * "app_data" preferences, with false when the key is absent.
   */
  private fun readBoolean(prefs: AppHolder?, key: String): Boolean? =
      if (prefs == null) null
      else prefs.context.getSharedPreferences("app_data", 0).getBoolean(key, false)

  /**
   * Returns null without a holder; otherwise the stored int, or 0 when the key is absent.
   */
  private fun readInt(prefs: AppHolder?, key: String): Int? =
      if (prefs == null) null
      else prefs.context.getSharedPreferences("app_data", 0).getInt(key, 0)
}
