/*
 * Carries a key and a session id with the base command, serial and result. Only the session id can
 * be replaced after construction; the key stays as passed.
 */
package com.zenlavex.homemate.event;

public class RequestKeyEvent extends BaseEvent {
    public String key, sessionId;

    public RequestKeyEvent(int cmd, long serial, int result, String key, String sessionId) {
        super(cmd, serial, result);
        this.key = key;
        this.sessionId = sessionId;
    }

    public String getKey() {
        return key;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Prints the key and session id in full, followed by the inherited command, serial and
        // result.
        return "RequestKeyEvent [key=" + key + ", sessionId=" + sessionId + ", cmd="
                + cmd + ", serial=" + serial + ", result=" + result + "]";
    }

}
