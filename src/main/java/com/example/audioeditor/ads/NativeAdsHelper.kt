package com.example.audioeditor.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/**
 * Loads a native ad into a slot. The slot shows only once an ad has loaded; a failed load hides it
 * and reports false.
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
        if (!showAd) {
            layout.visibility = View.GONE
            onResult(false)
            return
        }
        AdLoader.Builder(activity, adId)
            .forNativeAd {
                val adView = activity.layoutInflater.inflate(layoutRes, frameLayout, false)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
                layout.visibility = View.VISIBLE
                Log.i("native_ad_log", "loaded native ad of type $type")
            }
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    onResult(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.i("native_ad_log", "onAdFailedToLoad: ${error.code} ${error.message}")
                    layout.visibility = View.GONE
                    onResult(false)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
