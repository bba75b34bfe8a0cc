package com.singular.sdk.internal;

public final class SessionCleaner {
	public final Session session;

	public SessionCleaner(Session session) {
		this.session = session;
	}

	/** Remove this session from the map of all sessions and reset its started/paused flags. */
	public final void clearSession() {
		// ConfigManager.instance must already be set, or this throws NullPointerException.
		ConfigManager.instance.sessions.remove(this.session.id);
		ConfigManager.instance.config.data.getClass();
		this.session.started = false;
		ConfigManager.instance.config.data.getClass();
		this.session.paused = false;
	}
}
