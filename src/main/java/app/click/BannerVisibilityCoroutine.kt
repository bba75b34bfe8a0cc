/*
 * Suspends for 200 ms, then gives the main screen's bottom layout and ad container the same
 * visibility, chosen from billing state. It touches views, so launch it on a main-thread
 * dispatcher.
 */
package app.click

import android.util.Log
import android.view.View
import billing.BillingHelper
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.delay

class BannerVisibilityCoroutine(private val act: MainActivity) {

    suspend fun run() {
        delay(200)

        val billingHelper = BillingHelper.billingRepository
        // A null value is treated like premium: ads show only when the LiveData holds exactly
        // false and the premium flag is false.
        val observer=BillingHelper.premiumLiveData.value==false
        if (observer && !BillingHelper.premium) {
            Log.d(
                "AUDIO EDITOR TAG",
                "testing tag banner hideBannerAd: not premium"
            )
            //show ads
            act.mainBinding.bottomLayout.visibility = View.VISIBLE
            act.mainBinding.adContainer.visibility = View.VISIBLE
        } else {
            Log.d("AUDIO EDITOR TAG", "testing tag banner hideBannerAd: premium")

            //hide ads
            act.mainBinding.bottomLayout.visibility = View.GONE
            act.mainBinding.adContainer.visibility = View.GONE
        }
    }

}
