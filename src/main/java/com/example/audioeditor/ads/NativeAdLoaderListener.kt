package com.example.audioeditor.ads

import app.ads.NativeAdManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ads.mediation.AdEventListener
import com.app.resort.audio.cutter.music.editor.R
import com.applovin.impl.sdk.ad.g_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Reveals and fills the ad frame on load, or hides the whole container on failure; the outcome
 * goes to callback.
 */
class NativeAdLoaderListener(
    private val container: ConstraintLayout,
    private val callback: AdEventListener,
    private val adFrame: FrameLayout,
    private val helper: NativeAdManager,
    private val tag: String,
    private val styleId: Int,
    private val slotIndex: Int
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // Hides the whole container, loading label included.
        container.visibility = View.GONE
        val mes = error.message
        val code = error.code
        Log.i("native_ad_log", "onAdFailedToLoad: Message-> $mes\nCode-> $code")
        callback.invoke(false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Log.i("native_ad_log", "onAdLoaded: ")
        // The loading label may be absent from this layout; the safe call then skips it.
        val shimmer = container.findViewById<TextView>(R.id.loading_ad)
        shimmer?.visibility = View.GONE
        // Renders whatever is in the shared static slot when this fires, not an ad handed to this
        // listener.
        val ad = NativeAdManager.previousAd
        container.visibility = View.VISIBLE
        adFrame.visibility = View.VISIBLE
        NativeAdManager.populateAd(
            helper,
            ad,
            adFrame,
            tag,
            styleId,
            slotIndex,
            container
        )
        // Reported only after the ad has been populated.
        callback.invoke(true)
        // Best effort; a failure to attach the paid listener is ignored.
        try {
            NativeAdManager.previousAd?.setOnPaidEventListener(g_2(16))
        } catch (e: Exception) {
        }
    }
}
