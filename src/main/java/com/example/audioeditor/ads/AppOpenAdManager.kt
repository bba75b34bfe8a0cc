package com.example.audioeditor.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.audio2.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/** Loads the app-open ad; the loaded ad and the activity it would be shown over are shared. */
class AppOpenAdManager {
    /** When the ad in loadedAd was loaded, in epoch milliseconds. */
    var adLoadTime = 0L

    fun loadAd(context: Context) {
        // loadedAd is shared by every instance. While it is set, no manager sends another request;
        // one only goes out after the ad is cleared.
        if (loadedAd != null) return
        Log.i("app_open_ad_log", "loadAd: ")
        AppOpenAd.load(context, AppUtils.appOpenAdId, AdRequest.Builder().build(), AppOpenLoadCallback(this))
    }

    companion object {
        @JvmField
        var currentActivity: Activity? = null

        @JvmField
        var loadedAd: AppOpenAd? = null
    }
}
