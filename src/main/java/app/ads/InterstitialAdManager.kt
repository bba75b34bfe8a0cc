package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import billing.BillingHelper
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's interstitial ad: the loaded ad, and the show flow that reports how it ended
 * ("inter_premium_user", "inter_no_internet", "inter_ad_not_available", "inter_impression").
 */
object InterstitialAdManager {
    @JvmField
    var ad: InterstitialAd? = null

    @JvmField
    var isLoading = false

    @JvmField
    var lastShownTime = 0L

    val interstitialAd: InterstitialAd? get() = ad

    /** Set when a premium screen hands over to home after its interstitial flow ended. */
    @JvmField
    val isShowing = MutableStateFlow(false)
    @JvmField
    val isAdShowing = MutableStateFlow(false)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Shows the loaded ad over activity, then hands the outcome to onDone. */
    @JvmStatic
    fun showAd(activity: Activity, isSplash: Boolean, placement: String, onDone: (String) -> Unit) {
        val loaded = ad
        val event = when {
            BillingHelper.premium -> "inter_premium_user"
            !isNetworkAvailable(activity) -> "inter_no_internet"
            loaded == null -> "inter_ad_not_available"
            else -> {
                ad = null
                loaded.show(activity)
                lastShownTime = System.currentTimeMillis()
                "inter_impression"
            }
        }
        Log.i("interstitial_ad_log", "showAd $placement (splash: $isSplash): $event")
        onDone(event)
    }
}
