package app.ads

import android.content.Context
import app.audio2.AppUtils
import com.example.audioeditor.ads.AppOpenAdManager

/**
 * Started by MyApp: loads the interstitial that InterstitialAdManager shows and, when app-open ads
 * are on, the app-open ad.
 */
class AdLoader(adUnitId: String, context: Context) {
    val appOpenAdManager = AppOpenAdManager()

    init {
        // Both loads start as soon as the loader is built. The empty callback means the
        // interstitial's outcome is not acted on here.
        InterstitialAdManager.loadAd(context, adUnitId) { }
        if (AppUtils.appOpenEnabled) appOpenAdManager.loadAd(context)
    }
}
