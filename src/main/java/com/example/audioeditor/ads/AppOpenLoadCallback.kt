/*
 * Handles the result of an app-open ad load. On success it stores the ad in the shared
 * AppOpenAdManager.loadedAd and records the load time on the owning manager; on failure it only
 * logs the message and code.
 */
package com.example.audioeditor.ads

import android.util.Log
import app.audio2.AppUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(private val owner: AppOpenAdManager) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        val mes = error.message
        val code = error.code
        Log.i("app_open_ad_log", "App Open onAdFailedToLoad: message: $mes  Code: $code")
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        AppOpenAdManager.loadedAd = ad
        owner.adLoadTime = Date().time
        Log.i("app_open_ad_log", "onAdLoaded: ")
        try {
            // Paid events report the ad value in micros under the "App Open" label, and any
            // exception while attaching the listener is swallowed.
            ad.setOnPaidEventListener { adValue -> AppUtils.revenueCalculate(adValue.valueMicros, "App Open") }
        } catch (e: Exception) {
        }
    }
}
