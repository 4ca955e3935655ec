/* Stand-in for the P2P camera SDK's LAN search reply (com.p2p, not served): DID in bytes 0-23 and the
   camera's IPv4 address as text in bytes 24-39, both NUL-padded ASCII. */
package com.p2p;

import java.nio.charset.Charset;

public class SEARCH_RESP {
    public static final int DID_LEN = 24;
    public static final int IP_LEN = 16;
    public static final int SIZE = DID_LEN + IP_LEN;

    public final String did;
    public final String ipAddr;

    public SEARCH_RESP(byte[] data) {
        did = read(data, 0, DID_LEN);
        ipAddr = read(data, DID_LEN, IP_LEN);
    }

    private static String read(byte[] data, int offset, int len) {
        if (data == null || data.length <= offset) {
            return "";
        }
        int end = offset;
        int max = Math.min(data.length, offset + len);
        while (end < max && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, Charset.forName("US-ASCII"));
    }

    public static byte[] build(String did, String ipAddr) {
        byte[] data = new byte[SIZE];
        byte[] d = did.getBytes(Charset.forName("US-ASCII"));
        byte[] i = ipAddr.getBytes(Charset.forName("US-ASCII"));
        System.arraycopy(d, 0, data, 0, Math.min(d.length, DID_LEN));
        System.arraycopy(i, 0, data, DID_LEN, Math.min(i.length, IP_LEN));
        return data;
    }

    public String getDID() {
        return did;
    }

    public String getIpAddr() {
        return ipAddr;
    }
}
