// Stand-in for the Singular SDK's event and referrer-result holder (com.singular.sdk:singular_sdk is not served): an event's name, attributes and time, or the Play referrer that one collection waits for.
package com.singular.sdk.internal;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class Event {
    public final SdkState state;
    public final CountDownLatch latch;
    public final long timestamp;
    public Object name;
    public Object attributes;

    public Event(SdkState state, CountDownLatch latch, long timestamp) {
        this.state = state;
        this.latch = latch;
        this.timestamp = timestamp;
    }

    /** The Play install referrer (null when none was read) is kept on the state; the wait goes on. */
    public void onReferrer(HashMap referrer) {
        state.installReferrer = referrer;
        latch.countDown();
    }
}
