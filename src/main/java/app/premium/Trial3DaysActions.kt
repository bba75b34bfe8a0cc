/*
 * Wraps one action for Premium3DaysTrialFragment behind a no-argument function, selected by type.
 * Types 0, 1 and any unlisted value inflate a binding. Type 5 wraps the context in a
 * ContextHolder, or gives null when it is absent. Types 2 to 4 run runAction and return Unit, and
 * runAction branches on the same type to start the weekly purchase, show an interstitial, or log
 * an event and then purchase.
 */
package app.premium

import app.databinding.DialogPremiumBadgeBinding
import app.databinding.DialogTryPremiumBinding
import app.databinding.FragmentPremium3DaysTrialBinding
import app.premium.Premium3DaysTrialAdCallback as Trial3DaysAdCallback
import app.context.ContextHolder
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment

/**
 * Because type is fixed at construction and both invoke and runAction switch on it, a given
 * instance always takes the same branch.
 */
internal class Trial3DaysActions(private val fragment: Premium3DaysTrialFragment, private val type: Int) : () -> Any? {
   override operator fun invoke(): Any? {
      when (this.type) {
         0 -> {
            return FragmentPremium3DaysTrialBinding.inflate(this.fragment.layoutInflater)
         }
         1 -> {
            return DialogPremiumBadgeBinding.inflate(this.fragment.layoutInflater)
         }
         2 -> {
            this.runAction()
            return Unit
         }
         3 -> {
            this.runAction()
            return Unit
         }
         4 -> {
            this.runAction()
            return Unit
         }
         5 -> {
            val context = this.fragment.context
            return if (context != null) ContextHolder(context) else null
         }
         else -> {
            return DialogTryPremiumBinding.inflate(this.fragment.layoutInflater)
         }
      }
   }

   /**
    * invoke calls this only for types 2, 3 and 4, and type 4 lands in the else branch.
    */
   fun runAction() {
      when (this.type) {
         2 -> {
            if (this.fragment.activity != null) {
               try {
                  val activity = this.fragment.activity
                  if (activity != null) {
                     // An empty trial price launches the weekly plan with an empty offer tag. Any
                     // non-empty price, such as "Free" or "$0.99", passes "weeklytrial" instead.
                     if (BillingHelper.getWeeklyTrialPrice().length <= 0 && BillingHelper.getWeeklyTrialPrice() != "free" && BillingHelper.getWeeklyTrialPrice() != "Free") {
                        BillingHelper.launchPurchase(activity, "weekly-pro-package", "")
                     } else {
                        BillingHelper.launchPurchase(activity, "weekly-pro-package", "weeklytrial")
                     }
                  }
               } catch (e: Exception) {
               }
            }
         }
         3 -> {
            // Records the fragment's ad event first, then shows the interstitial with a
            // Trial3DaysAdCallback built from code 2. Any exception thrown while showing it is
            // swallowed.
            AppUtils.recordAdEvent(this.fragment.adEventName, this.fragment.adEventSource)

            try {
               val activity = this.fragment.activity
               if (activity != null) {
                  InterstitialAdManager.showAd(activity, false, AppUtils.interstitialConfig, Trial3DaysAdCallback(this.fragment, 2))
               }
            } catch (e: Exception) {
            }
         }
         else -> {
            // Logs start_trial_btn when mainActivity is present, then takes the same purchase path
            // as type 2.
            val mainActivity = this.fragment.mainActivity
            if (mainActivity != null) {
               mainActivity.logAnalyticsEvent("start_trial_btn")
            }

            if (this.fragment.activity != null) {
               try {
                  val activity = this.fragment.activity
                  if (activity != null) {
                     // Same rule as type 2: only an empty price drops the "weeklytrial" offer tag.
                     if (BillingHelper.getWeeklyTrialPrice().length <= 0 && BillingHelper.getWeeklyTrialPrice() != "free" && BillingHelper.getWeeklyTrialPrice() != "Free") {
                        BillingHelper.launchPurchase(activity, "weekly-pro-package", "")
                     } else {
                        BillingHelper.launchPurchase(activity, "weekly-pro-package", "weeklytrial")
                     }
                  }
               } catch (e: Exception) {
               }
            }
         }
      }
   }
}
