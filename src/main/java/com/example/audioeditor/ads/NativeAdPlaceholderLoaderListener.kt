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
 * Loads into NativeAdManager.currentAd and resets isLoading whether the load succeeds or fails.
 */
class NativeAdPlaceholderLoaderListener(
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
        Log.i("native_ad_log", "onAdFailedToLoad: Message-> $mes\nCode-> $code")
        container.visibility = View.GONE
        callback.invoke(false)
        // Reset after the callback, so the callback still sees isLoading as true.
        NativeAdManager.isLoading = false
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Analytics.logEvent("ad_impression")
        // Empties the shared slot after an impression; later reads of currentAd, including the
        // paid-listener step, get null.
        NativeAdManager.currentAd = null
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_ad_log", "onAdLoaded: ")
        val shimmer = container.findViewById<TextView>(R.id.loading_ad)
        val ad = NativeAdManager.currentAd
        // When a placeholder is in use, container and frame visibility are left unchanged.
        if (!showPlaceholder) {
            container.visibility = View.VISIBLE
            adFrame.visibility = View.VISIBLE
        }
        // On the start fragment nothing is rendered and the loading label stays visible, yet
        // callback still reports true and isLoading is reset.
        if (MainActivity.startFragmentId != R.id.startFragment) {
            shimmer?.visibility = View.GONE
            helper.renderAd(ad, adFrame, tag, styleId, slotIndex, container, showPlaceholder)
        }
        callback.invoke(true)
        // Cleared on both branches so another load can begin.
        NativeAdManager.isLoading = false
        // Best effort; an exception here is dropped.
        try {
            NativeAdManager.currentAd?.setOnPaidEventListener(g_2(17))
        } catch (e: Exception) {
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        Log.i("native_ad_log", "AdOpened: ")
    }
}
