package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.audio2.AppUtils
import billing.BillingHelper
import callbacks.AdEventListener
import com.example.audioeditor.ads.InterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's interstitial ad: the loaded ad, and the show flow that reports how it ended
 * ("inter_premium_user", "inter_no_internet", "inter_capping_not_completed",
 * "inter_ad_not_available", "inter_impression").
 */
object InterstitialAdManager {
    @JvmField
    var ad: InterstitialAd? = null

    @JvmField
    var isLoading = false

    /**
     * 0 means no ad has been shown, so capping passes from the first call. With a frequency of 30,
     * a show at t ms lets the next one through from t + 30000 ms.
     */
    @JvmField
    var lastShownTime = 0L

    val interstitialAd: InterstitialAd? get() = ad

    /** Set just before a screen hands the user on to home. */
    @JvmField
    val isShowing = MutableLiveData(false)
    @JvmField
    val isAdShowing = MutableStateFlow(false)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the device counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Shows the loaded ad over activity, then hands the outcome to lis. */
    @JvmStatic
    fun showAd(activity: Activity, isSplash: Boolean, placement: String, lis: (String) -> Any?) {
        // Read once, so the null check and the show act on the same instance.
        val loaded = ad
        // The order of these checks decides the event that is reported. A premium user who is also
        // offline gets "inter_premium_user", and a missing ad is reported only when every gate
        // above has passed.
        val event = when {
            BillingHelper.premium -> "inter_premium_user"
            !isNetworkAvailable(activity) -> "inter_no_internet"
            !cappingCompleted() -> "inter_capping_not_completed"
            loaded == null -> {
                // Nothing to show this time; a load starts for the next one.
                loadAd(activity, placement) { }
                "inter_ad_not_available"
            }
            else -> {
                // Cleared before showing, so an ad is shown at most once and the next loadAd call
                // is not blocked by ad != null.
                ad = null
                loaded.show(activity)
                // Capping counts from this moment.
                lastShownTime = System.currentTimeMillis()
                "inter_impression"
            }
        }
        Log.i("interstitial_ad_log", "showAd $placement (splash: $isSplash): $event")
        // lis runs exactly once on every path, right after the show call returns.
        lis(event)
    }

    // Members for the ads: the load, capping and the gates the screens call
    /** Set when onboarding hands over to home. */
    @JvmField
    val onboardingFinished = MutableStateFlow(false)

    /** Set when a trial screen's interstitial flow has ended. */
    @JvmField
    val adFlowCompleted = MutableStateFlow(false)

    /** Starts an interstitial load unless one is loaded or loading; callback hears how it ended. */
    @JvmStatic
    fun loadAd(context: Context, adUnitId: String, callback: AdEventListener) {
        // At most one load runs at a time, and none starts while an ad is waiting. isLoading is
        // not cleared in this object, so every call returns here until something else resets it.
        if (ad != null || isLoading) return
        isLoading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(callback))
    }

    /** At least AppUtils.interstitialFrequency seconds have passed since lastShownTime. */
    @JvmStatic
    fun cappingCompleted(): Boolean =
        System.currentTimeMillis() - lastShownTime >= AppUtils.interstitialFrequency * 1000L

    /** The interstitial shown when a premium screen is closed: the same flow as showAd. */
    @JvmStatic
    fun showInterstitial(activity: Activity, isSplash: Boolean, placement: String, lis: (String) -> Any?) =
        showAd(activity, isSplash, placement, lis)

    /** A premium screen can open only with a network: its prices come from the store. */
    @JvmStatic
    fun isPremiumScreenAvailable(context: Context): Boolean = isNetworkAvailable(context)

    /** Ads and upsells are for users who are not premium and are online. */
    @JvmStatic
    fun canShowAds(context: Context): Boolean = !BillingHelper.premium && isNetworkAvailable(context)
}
