// Stand-in for the Singular SDK's session manager (com.singular.sdk:singular_sdk is not served): the session id, sequence and pause time the SDK's lifecycle tasks keep.
package com.singular.sdk.internal;

import app.tasks.InstallReceiver;

public final class LifecycleTracker {
    public final SdkState sdkState;
    public boolean attached;
    public boolean active;
    public long sessionId = -1L;
    public long sequence;
    public long lastPauseTime;
    public InstallReceiver receiver;

    public LifecycleTracker(SdkState sdkState) {
        this.sdkState = sdkState;
    }

    /** A resume more than a minute after the last pause (or the first one) starts a new session. */
    public void refreshSession(long time) {
        if (sessionId < 0 || time - lastPauseTime > 60000L) {
            sessionId = time;
            sequence = 0L;
        }
    }

    /** Pending requests would be sent here; with no attribution service they stay queued. */
    public void flush() {
    }
}
