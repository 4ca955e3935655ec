/*
 * A DatagramSocket with a no-op setEncrypted hook, so callers can switch encryption through the
 * base type; EncryptedUdpSocket overrides it.
 */
package com.branoro.iot.sdk;

import java.net.DatagramSocket;
import java.net.SocketException;

public class UdpSocket extends DatagramSocket {

    public UdpSocket(int port) throws SocketException {
        super(port);
    }

    public UdpSocket() throws SocketException {
        super();
    }

    public void setEncrypted(boolean encrypted) {
    }
}
