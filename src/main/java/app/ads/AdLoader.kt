package app.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Loads the interstitial ad that InterstitialAdManager shows, as soon as it is made. */
class AdLoader(adUnitId: String, context: Context) {
    init {
        InterstitialAdManager.isLoading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loaded: InterstitialAd) {
                InterstitialAdManager.ad = loaded
                InterstitialAdManager.isLoading = false
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.i("interstitial_ad_log", "onAdFailedToLoad: ${error.code} ${error.message}")
                InterstitialAdManager.isLoading = false
            }
        })
    }
}
