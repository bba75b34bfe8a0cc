/*
 * Handles the install referrer connection result. On success it reads the referrer string from
 * act.installReferrerClient, stores it in MainActivity.pendingScreen, and sends it, along with
 * pieces extracted from it, as analytics events. Unsupported and unavailable responses are only
 * logged, and disconnection does nothing. act.installReferrerClient must be connected by the time
 * OK arrives, because installReferrer is read from it.
 */
package app.click

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.example.audioeditor.MainActivity

/**
 * Callback for tracking install referrer state.
 */
class ReferrerStateListener(private val act: MainActivity) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerResponse.OK -> {
                // Connection successful
                val installReferrer = act.installReferrerClient.installReferrer
                val referrer = installReferrer.installReferrer
                MainActivity.pendingScreen = referrer
                Log.i("MyReferrerTag", "handleReferrerResponse: $installReferrer")
                Log.i("MyReferrerTag", "handleReferrer: $referrer")
                act.logAnalyticsEventWithParam("referrerUrl", referrer)
                if (referrer.contains("referrer=")) {
                    // Example: for "utm_source=x&referrer=abc", rText is "abc"; everything after
                    // the first "referrer=" is kept, including any later parameters.
                    val rText = referrer.substringAfter("referrer=")
                    act.logAnalyticsEventWithParam("referrer", rText)
                }
                try {
                    // substringAfter returns the whole string when the marker is absent, so a
                    // referrer without utm_source yields the full referrer. With
                    // "utm_source=g&utm_medium=c" the event name is "source_=g&".
                    val sourceString = referrer.substringAfter("utm_source").substringBefore("utm_medium")
                    val campaignString = referrer.substringAfter("utm_campaign").substringBefore("custom_param")

                    act.logAnalyticsEvent("source_$sourceString")
                    act.logAnalyticsEvent("campaign_$campaignString")
                } catch (e: Exception) {
                }
                Log.d("testing tag referrer", "onInstallReferrerSetupFinished: InstallReferrerResponse.OK ${MainActivity.pendingScreen}")
            }

            InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                // Not supported
                Log.d("testing tag referrer", "onInstallReferrerSetupFinished: InstallReferrerResponse.FEATURE_NOT_SUPPORTED ")
            }

            InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // No connection
                Log.d("testing tag referrer", "onInstallReferrerSetupFinished: InstallReferrerResponse.SERVICE_UNAVAILABLE ")
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
