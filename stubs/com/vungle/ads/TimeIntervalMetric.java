// Stand-in for the Vungle SDK's TimeIntervalMetric (Vungle Ads is not served): a metric type with a start
// and an end time.
package com.vungle.ads;

import android.os.SystemClock;

public class TimeIntervalMetric {
    private final int metricType;
    private final long startTime = SystemClock.elapsedRealtime();
    private long endTime;

    public TimeIntervalMetric(int metricType) {
        this.metricType = metricType;
    }

    public int getMetricType() {
        return metricType;
    }

    public void markEnd() {
        endTime = SystemClock.elapsedRealtime();
    }

    public long calculateIntervalDuration() {
        return endTime == 0 ? 0 : endTime - startTime;
    }
}
