package com.example.audioeditor.ads

import android.app.Activity
import android.content.Context
import app.ads.InterstitialAdManager
import com.google.android.gms.ads.interstitial.InterstitialAd

/** MainActivity's entry to the interstitial ad and the network check. */
object AdWrapper {
    @JvmField
    var interstitialAd: InterstitialAd? = null

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = InterstitialAdManager.isNetworkAvailable(context)

    /** Shows the loaded interstitial if there is one; onDone runs once the ad flow has ended. */
    @JvmStatic
    fun showAd(activity: Activity, isSplash: Boolean, adId: String, onDone: () -> Unit) {
        InterstitialAdManager.showAd(activity, isSplash, adId) { onDone() }
    }
}
