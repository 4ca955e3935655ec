package com.branoro.iot.sdk;

import java.io.IOException;
import java.net.Socket;

/**
 * Socket policy used when none is set: every host is allowed and sockets are used as they are.
 */
public class DefaultSocketPolicy extends SocketPolicy {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    @Override
    public boolean isAllowed(String host) {
        return true;
    }

    @Override
    public void accept(Socket socket) throws IOException {
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }
}
