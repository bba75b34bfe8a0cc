package remoteconfig

import app.audio2.AppUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's Remote Config values: the served config (the fetched one once activated, else the
 * defaults in R.xml.remote_config) read under its keys.
 */
object RemoteConfig {
    /** The paywall kind the saved screen opens; a value containing "special" picks the offers. */
    @JvmStatic
    fun premiumScreenType(): String = FirebaseRemoteConfig.getInstance().getString("premium_screen_type")

    /** Copies the served values into the AppUtils fields the ads and screens read. */
    @JvmStatic
    fun apply(config: FirebaseRemoteConfig) {
        // Each field is overwritten with the served value; a missing key gives the library's
        // static default rather than keeping the old field value.
        AppUtils.interstitialAdId = config.getString("interstitial_ad_id")
        AppUtils.splashInterstitialAdId = config.getString("splash_interstitial_ad_id")
        AppUtils.nativeAdId = config.getString("native_ad_id")
        AppUtils.splashNativeAdId = config.getString("splash_native_ad_id")
        AppUtils.bannerAdId = config.getString("banner_ad_id")
        AppUtils.appOpenAdId = config.getString("app_open_ad_id")
        // Longs are narrowed to Int, so a value outside Int range wraps.
        AppUtils.banner = config.getLong("banner").toInt()
        AppUtils.interstitialFrequency = config.getLong("interstitial_frequency").toInt()
    }
}
