/*
 * Gives process-wide access to a socket policy that decides per host whether sockets are allowed
 * and prepares accepted sockets. getInstance lazily creates a DefaultSocketPolicy unless the
 * public instance field was set first.
 */
package com.branoro.iot.sdk;

import java.io.IOException;
import java.net.Socket;

public abstract class SocketPolicy {

    public static SocketPolicy instance;

    public static SocketPolicy getInstance() {
        if (instance == null) {
            instance = new DefaultSocketPolicy();
        }
        return instance;
    }

    public abstract boolean isAllowed(String host);

    public abstract void accept(Socket socket) throws IOException;

    /**
     * Subclasses inherit true unless they override this.
     */
    public boolean isEnabled() {
        return true;
    }

}
