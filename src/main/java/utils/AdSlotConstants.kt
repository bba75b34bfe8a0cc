package utils

/** The style id the language screen's native ad is rendered with (NativeAdManager.renderAd). */
const val AD_STYLE = 0

/** Whether an ad slot shows its container, with its loading placeholder, while the ad loads. */
const val SHOW_SHIMMER = true
