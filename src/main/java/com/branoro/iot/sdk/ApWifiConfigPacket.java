package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.Util;

import java.nio.charset.Charset;

/**
 * Router settings for a device in access-point mode (command 0x70): SSID and password (each after
 * a one-byte length), the router's BSSID (6 bytes), the random code (after a one-byte length), the
 * router's channel, a flag byte (bit 0: scan 5G, bit 1: check the password) and, when a country
 * code is given, the country block: 2, its length, the two code letters, the time zone, the channel
 * count and four bytes per channel.
 */
public class ApWifiConfigPacket extends BaseCommand {

    public final String ssid;
    public final String password;
    public final String bssid;
    public final byte[] randomCode;
    public final int channel;
    public final boolean scan5G;
    public final boolean checkPassword;
    public final String countryCode;
    public final byte timeZone;
    public final int channelCount;
    public final byte[] channelList;

    public ApWifiConfigPacket(String ssid, String password, String bssid, byte[] randomCode, int channel, boolean scan5G,
                              boolean checkPassword, String countryCode, byte timeZone, int channelCount, byte[] channelList) {
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        this.randomCode = randomCode == null ? new byte[0] : randomCode;
        this.channel = channel;
        this.scan5G = scan5G;
        this.checkPassword = checkPassword;
        this.countryCode = countryCode;
        this.timeZone = timeZone;
        this.channelCount = channelCount;
        this.channelList = channelList;
    }

    public byte[] getPayload() {
        return toBytes();
    }

    public final boolean hasCountry() {
        return countryCode != null && countryCode.length() >= 2 && timeZone != -128 && channelCount > 0
                && channelList != null && channelList.length == channelCount * 4;
    }

    public byte[] toBytes() {
        byte[] ssidBytes = ssid == null ? new byte[0] : ssid.getBytes(Charset.forName("UTF-8"));
        byte[] pwdBytes = password == null ? new byte[0] : password.getBytes(Charset.forName("UTF-8"));
        byte[] bssidBytes = TextUtils.isEmpty(bssid) ? new byte[6] : Util.getMacBytes(bssid);
        int size = 1 + ssidBytes.length + 1 + pwdBytes.length + 6 + 1 + randomCode.length + 1 + 1;
        if (hasCountry()) {
            size += 6 + channelCount * 4;
        }
        byte[] packet = new byte[size];
        int offset = 0;
        packet[offset++] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, packet, offset, ssidBytes.length);
        offset += ssidBytes.length;
        packet[offset++] = (byte) pwdBytes.length;
        System.arraycopy(pwdBytes, 0, packet, offset, pwdBytes.length);
        offset += pwdBytes.length;
        System.arraycopy(bssidBytes, 0, packet, offset, Math.min(6, bssidBytes.length));
        offset += 6;
        packet[offset++] = (byte) randomCode.length;
        System.arraycopy(randomCode, 0, packet, offset, randomCode.length);
        offset += randomCode.length;
        packet[offset++] = (byte) channel;
        packet[offset++] = (byte) ((scan5G ? 0x01 : 0) | (checkPassword ? 0x02 : 0));
        if (hasCountry()) {
            byte[] cc = countryCode.getBytes();
            packet[offset++] = 2;
            packet[offset++] = (byte) (channelCount * 4 + 2 + 2);
            packet[offset++] = cc[0];
            packet[offset++] = cc[1];
            packet[offset++] = timeZone;
            packet[offset++] = (byte) channelCount;
            System.arraycopy(channelList, 0, packet, offset, channelList.length);
        }
        return packet;
    }
}
