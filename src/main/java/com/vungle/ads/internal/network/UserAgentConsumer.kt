/*
 * Handles the result of a user-agent lookup. A non-null string ends the timing metric, reports its
 * duration and is stored on the API client. A null result only logs and reports an error.
 */
package com.vungle.ads.internal.network

import com.vungle.ads.AnalyticsClient
import com.vungle.ads.TimeIntervalMetric
import com.vungle.ads.internal.util.Logger
import androidx.core.util.Consumer

class UserAgentConsumer(
    private val uaMetric: TimeIntervalMetric,
    private val client: VungleApiClient
) : Consumer<String> {

    override fun accept(s: String?) {
        if (s != null) {
            uaMetric.markEnd()
            AnalyticsClient.logMetric(
                uaMetric.metricType,
                uaMetric.calculateIntervalDuration()
            )
            // The interval is reported before the string is stored.
            client.uaString = s
        } else {
            // The client's uaString is left unchanged here.
            Logger.e(
                "VungleApiClient",
                "Cannot Get UserAgent. Setting Default Device UserAgent"
            )
            AnalyticsClient.logError(
                7,
                "Fail to get user agent."
            )
        }
    }
}
