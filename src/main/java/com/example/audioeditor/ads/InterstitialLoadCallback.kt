package com.example.audioeditor.ads

import app.ads.InterstitialAdManager
import android.util.Log
import ads.mediation.AdEventListener
import com.applovin.impl.sdk.ad.g_2
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Calendar

class InterstitialLoadCallback(private val callback: AdEventListener) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(mInterstitialAd: InterstitialAd) {
        InterstitialAdManager.ad = mInterstitialAd
        // Cleared before the callback runs, so the callback sees loading as finished.
        InterstitialAdManager.isLoading = false
        Log.i("interstitial_ad_log", "onAdLoaded: ")
        callback.invoke(true)
        try {
            mInterstitialAd.setOnPaidEventListener(g_2(12))
        } catch (e: Exception) {
        }
    }

    override fun onAdFailedToLoad(mError: LoadAdError) {
        // A failed load drops any earlier ad, so no older ad stays in the slot.
        if (InterstitialAdManager.ad != null) {
            InterstitialAdManager.ad = null
        }
        Log.i("interstitial_ad_log", "onAdFailedToLoad: Code: ${mError.code}\nMessage: ${mError.message}")
        // Unlike onAdLoaded, the callback runs here while isLoading is still true.
        callback.invoke(false)
        InterstitialAdManager.isLoading = false
        // Stamps the current time on failure too, even though nothing was shown.
        InterstitialAdManager.lastShownTime = Calendar.getInstance().timeInMillis
    }
}
