// Stand-in for myTracker (com.my.tracker:mytracker-sdk is not served here): no tracker is configured.
package com.my.tracker;

public final class MyTrackerConfig {
    public String getId() {
        return "";
    }
}
