package com.singular.sdk.internal;

/** A session's entry in ConfigManager.sessions; start() marks the session started. */
public final class SessionEntry {
    public final Session session;

    public SessionEntry(Session session) {
        this.session = session;
    }

    public void start() {
        // Only sets the flag; no flush or send is started here.
        session.started = true;
    }
}
