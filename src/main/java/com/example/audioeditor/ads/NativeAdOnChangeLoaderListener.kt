package com.example.audioeditor.ads

import app.ads.NativeAdManager
import analytics.Analytics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ads.mediation.AdEventListener
import com.app.resort.audio.cutter.music.editor.R
import com.applovin.impl.sdk.ad.g_2
import com.example.audioeditor.MainActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Loads into NativeAdManager.pendingAd and tracks progress with isReloading rather than isLoading.
 */
class NativeAdOnChangeLoaderListener(
    private val container: ConstraintLayout,
    private val callback: AdEventListener,
    private val showPlaceholder: Boolean,
    private val adFrame: FrameLayout,
    private val helper: NativeAdManager,
    private val tag: String,
    private val styleId: Int,
    private val slotIndex: Int
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        val mes = error.message
        val code = error.code
        Log.i("native_ad_log", "onAdFailedToLoad: OnChange Message-> $mes\nCode-> $code")
        container.visibility = View.GONE
        callback.invoke(false)
        // Reset after the callback runs, matching the success path.
        NativeAdManager.isReloading = false
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Analytics.logEvent("ad_impression")
        // Empties pendingAd once the ad has been seen, so later reads of it return null.
        NativeAdManager.pendingAd = null
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_ad_log", "onAdLoaded: OnChange ")
        val shimmer = container.findViewById<TextView>(R.id.loading_ad)
        // With a placeholder shown, visibility is left as it is.
        if (!showPlaceholder) {
            container.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
        }
        // On the start fragment the ad is not rendered and the label stays, but callback still
        // gets true and isReloading is cleared.
        if (MainActivity.startFragmentId != R.id.startFragment) {
            shimmer?.visibility = View.GONE
            helper.renderAd(NativeAdManager.pendingAd, adFrame, tag, styleId, slotIndex, container, showPlaceholder)
        }
        callback.invoke(true)
        // Cleared whether or not the ad was rendered.
        NativeAdManager.isReloading = false
        // Best effort; an exception while attaching the paid listener is swallowed.
        try {
            NativeAdManager.pendingAd?.setOnPaidEventListener(g_2(18))
        } catch (e: Exception) {
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        Log.i("native_ad_log", "AdOpened: OnChange ")
    }
}
