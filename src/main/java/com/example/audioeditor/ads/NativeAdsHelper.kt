package com.example.audioeditor.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.NativeAdManager

/**
 * Loads a native ad into a slot through NativeAdManager. The slot shows only once an ad has
 * loaded; a failed load hides it and reports false. A changing slot (isChange) loads into
 * pendingAd, a second ad on a screen into previousAd, any other into currentAd.
 */
class NativeAdsHelper(private val activity: Activity) {
    fun showNative(
        layout: ConstraintLayout,
        frameLayout: FrameLayout,
        adId: String,
        type: Int,
        layoutRes: Int,
        showAd: Boolean,
        isSecondAd: Boolean,
        isChange: Boolean,
        ctaColor: String,
        onResult: (Boolean) -> Unit
    ) {
        // With ads off, the slot hides at once and onResult gets false without any load.
        if (!showAd) {
            layout.visibility = View.GONE
            onResult(false)
            return
        }
        // A new manager is made per call; nothing is kept between calls.
        val manager = NativeAdManager(activity)
        when {
            // isChange is checked first, so it wins when isSecondAd is also true.
            isChange -> manager.reloadAd(layout, frameLayout, adId, ctaColor, type, layoutRes, false) { onResult(it) }
            isSecondAd -> manager.loadAd(layout, frameLayout, adId, ctaColor, type, layoutRes) { onResult(it) }
            else -> manager.loadPlaceholderAd(layout, frameLayout, adId, ctaColor, type, layoutRes, false) { onResult(it) }
        }
    }
}
