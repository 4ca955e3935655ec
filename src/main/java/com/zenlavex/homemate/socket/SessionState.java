package com.zenlavex.homemate.socket;

/**
 * Holds the current session id; -1 means no session.
 */
public class SessionState {
    public static SessionState instance = new SessionState();
    public volatile long sessionId = -1l;
    public volatile boolean enabled = false;

    public static SessionState getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A negative stored id never matches, even when the argument is also negative.
     */
    public boolean matchesSession(long sessionId) {
        return (this.sessionId >= 0l) && (this.sessionId == sessionId);
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
