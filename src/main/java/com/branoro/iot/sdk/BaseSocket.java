package com.branoro.iot.sdk;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * TCP socket to a device. Subclasses add the handshake on connect and frame the data they send
 * and receive.
 */
public abstract class BaseSocket extends Socket {

    /**
     * Connects and runs the handshake; returns true when the socket can carry data.
     */
    public abstract boolean sstConnect(SocketAddress socketAddress, int timeout) throws IOException;

    public abstract void sendData(byte[] buf) throws IOException;

    /**
     * Reads one frame into revBuf; returns its length, 0 when nothing usable came, -1 at end of
     * stream.
     */
    public abstract int receiveData(byte[] revBuf) throws IOException;
}
