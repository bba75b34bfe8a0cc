// Stand-in for myTracker (com.my.tracker:mytracker-sdk is not served here): no tracker is configured,
// so its id is empty; nothing is tracked.
package com.my.tracker;

public final class MyTracker {
    private static final MyTrackerConfig CONFIG = new MyTrackerConfig();

    private MyTracker() {}

    public static MyTrackerConfig getTrackerConfig() {
        return CONFIG;
    }
}
