/*
 * Serialises router credentials into the length-prefixed body the device expects; a null SSID or
 * password is written as an empty field with length 0.
 */
package com.branoro.iot.sdk;

import java.nio.charset.Charset;

/**
 * Router settings for a device (command 0x68): SSID and password, each after a one-byte length,
 * then the security type (0 open, 1 WEP, 2 WPA/WPA2, 3 WPA-EAP).
 */
public class WifiConfigPacket extends BaseCommand {

    public final String ssid;
    public final String password;
    public final byte securityType;

    public WifiConfigPacket(String ssid, String password, byte securityType) {
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }

    public byte[] getPayload() {
        return toBytes();
    }

    public byte[] toBytes() {
        byte[] ssidBytes = ssid == null ? new byte[0] : ssid.getBytes(Charset.forName("UTF-8"));
        byte[] pwdBytes = password == null ? new byte[0] : password.getBytes(Charset.forName("UTF-8"));
        // One length byte per string plus the trailing security byte: e.g. SSID "Home" (4 bytes)
        // and password "12345678" (8 bytes) give 1+4+1+8+1 = 15 bytes.
        byte[] packet = new byte[1 + ssidBytes.length + 1 + pwdBytes.length + 1];
        int offset = 0;
        // Lengths are UTF-8 byte counts, not character counts, each stored in a single byte.
        packet[offset++] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, packet, offset, ssidBytes.length);
        offset += ssidBytes.length;
        packet[offset++] = (byte) pwdBytes.length;
        System.arraycopy(pwdBytes, 0, packet, offset, pwdBytes.length);
        offset += pwdBytes.length;
        packet[offset] = securityType;
        return packet;
    }
}
