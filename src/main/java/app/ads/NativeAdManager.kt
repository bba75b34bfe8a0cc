package app.ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.AdEventListener
import com.example.audioeditor.ads.NativeAdLoaderListener
import com.example.audioeditor.ads.NativeAdOnChangeLoaderListener
import com.example.audioeditor.ads.NativeAdPlaceholderLoaderListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads native ads into three shared slots (previousAd, currentAd, pendingAd), one per load
 * listener, and renders an ad into its slot's frame.
 */
class NativeAdManager(private val context: Context) {
    /** Inflates layoutRes for ad into adFrame; a null ad renders nothing. */
    fun renderAd(
        ad: NativeAd?,
        adFrame: FrameLayout,
        ctaColor: String,
        styleId: Int,
        layoutRes: Int,
        container: ConstraintLayout,
        showPlaceholder: Boolean
    ) {
        // A null ad leaves adFrame and container untouched.
        if (ad == null) return
        // Inflated without attaching, so the frame's old views are removed first and the new view
        // is added exactly once.
        val adView = LayoutInflater.from(context).inflate(layoutRes, adFrame, false)
        adFrame.removeAllViews()
        adFrame.addView(adView)
        // With showPlaceholder set, the container's visibility is left as it is.
        if (!showPlaceholder) container.visibility = View.VISIBLE
        Log.i("native_ad_log", "renderAd: style $styleId, cta $ctaColor")
    }

    /** A load whose ad goes to previousAd; NativeAdLoaderListener shows or hides the slot. */
    fun loadAd(
        container: ConstraintLayout, adFrame: FrameLayout, adId: String, ctaColor: String,
        styleId: Int, layoutRes: Int, callback: AdEventListener
    ) {
        // previousAd has no in-flight guard. Every call starts a new load, and the last ad to
        // arrive takes the slot.
        load(adId, { previousAd = it }, NativeAdLoaderListener(container, callback, adFrame, this, ctaColor, styleId, layoutRes))
    }

    /** A load whose ad goes to currentAd; skipped while another such load runs. */
    fun loadPlaceholderAd(
        container: ConstraintLayout, adFrame: FrameLayout, adId: String, ctaColor: String,
        styleId: Int, layoutRes: Int, showPlaceholder: Boolean, callback: AdEventListener
    ) {
        // isLoading lives in the companion and is never cleared in this class. Until something
        // else resets it, every later placeholder load from any instance is skipped.
        if (isLoading) return
        isLoading = true
        load(
            adId, { currentAd = it },
            NativeAdPlaceholderLoaderListener(container, callback, showPlaceholder, adFrame, this, ctaColor, styleId, layoutRes)
        )
    }

    /** A fresh load for a slot that changes its ad; the ad goes to pendingAd. */
    fun reloadAd(
        container: ConstraintLayout, adFrame: FrameLayout, adId: String, ctaColor: String,
        styleId: Int, layoutRes: Int, showPlaceholder: Boolean, callback: AdEventListener
    ) {
        // Same rule as loadPlaceholderAd, with isReloading and pendingAd.
        if (isReloading) return
        isReloading = true
        load(
            adId, { pendingAd = it },
            NativeAdOnChangeLoaderListener(container, callback, showPlaceholder, adFrame, this, ctaColor, styleId, layoutRes)
        )
    }

    /** Loads one native ad: store keeps the ad, listener hears the outcome. */
    private fun load(adId: String, store: (NativeAd) -> Unit, listener: AdListener) {
        // A new AdLoader for each call. The ad reaches only store, and the other outcomes reach
        // only listener.
        AdLoader.Builder(context, adId)
            .forNativeAd { store(it) }
            .withAdListener(listener)
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Companion-level, so every NativeAdManager shares these slots and flags. A load started from
     * one screen can replace the ad that another screen reads.
     */
    companion object {
        @JvmField
        var previousAd: NativeAd? = null

        @JvmField
        var currentAd: NativeAd? = null

        @JvmField
        var pendingAd: NativeAd? = null

        @JvmField
        var isLoading = false

        @JvmField
        var isReloading = false

        @JvmStatic
        fun populateAd(
            helper: NativeAdManager, ad: NativeAd?, adFrame: FrameLayout, ctaColor: String,
            styleId: Int, layoutRes: Int, container: ConstraintLayout
        ) {
            // Always renders with showPlaceholder false, so container is made visible whenever ad
            // is not null.
            helper.renderAd(ad, adFrame, ctaColor, styleId, layoutRes, container, false)
        }
    }
}
