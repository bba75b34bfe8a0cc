package app.common

import com.example.audioeditor.MainActivity

/** String helpers of the premium screens. */
object StringUtils {
    /** Logs the purchase click of a paywall as "<lastScreen><suffix>", e.g. "home_premium_purchase_click". */
    fun logPurchaseClick(builder: StringBuilder, lastScreen: String, suffix: String, activity: MainActivity) {
        builder.append(lastScreen).append(suffix)
        activity.logAnalyticsEvent(builder.toString())
    }
}
