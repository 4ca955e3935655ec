/*
 * Carries the fields that describe a device and serializes them into one byte array. The
 * constructor checks the optional country block only when a country code is given. toBytes first
 * sums the size of every field, then writes the fields in the same order at a running offset, so
 * any layout change must be made to both the size sum and the writes.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.Util;

import java.io.UnsupportedEncodingException;

public class ProtocolPacket extends BaseCommand {

    public static final String TAG = "g2";
    public byte[] deviceId;
    public String name;
    public String model;
    public String mac;

    public int typeCode;
    public boolean hasExtra;

    public boolean enabled = true;
    public String countryCode = null;
    public byte timeZone = -128;
    public int channelCount = 0;
    public byte[] channelList = null;

    /**
     * Without a country code, the timezone, channel count and list arguments are ignored and the
     * defaults stay. With one, the code must encode to at least 2 bytes, the timezone must not be
     * -128, and the list must hold exactly 4 bytes per channel; for example, 3 channels need a
     * 12-byte list.
     */
    public ProtocolPacket(String name, String model, String mac, byte[] deviceId, int typeCode, boolean hasExtra, boolean enabled, String countryCode, byte timeZone, int channelCount, byte[] channelList) {
        this.name = name;
        this.model = model;
        this.mac = mac;
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        this.hasExtra = hasExtra;
        this.enabled = enabled;
        if (null != countryCode) {
            this.countryCode = countryCode;
            this.timeZone = timeZone;
            this.channelCount = channelCount;
            this.channelList = channelList;
            if (this.countryCode == null) {
                throw new IllegalArgumentException("country code is empty");
            } else if (this.countryCode.getBytes().length < 2) {
                throw new IllegalArgumentException("country code wrong");
            } else if (this.timeZone == -128) {
                throw new IllegalArgumentException("timezon is empty");
            } else if (this.channelCount == 0 || this.channelList == null) {
                throw new IllegalArgumentException("country channel list is empty");
            } else if (this.channelList.length != this.channelCount * 4) {
                throw new IllegalArgumentException("country channel list size wrong");
            }

        }
    }


    /**
     * Each length is written as a single byte. Example with name "ab", model "M1", a MAC, no extra
     * byte and no country block: 16 + 1+2 + 1+2 + 1+6 + 1+2 + 3 = 35 bytes.
     */
    public byte[] toBytes() {
        byte[] nameArray = null;
        int nameSize = 0;
        try {
            if (!TextUtils.isEmpty(name)) {
                nameArray = name.getBytes("UTF-8");
                nameSize = nameArray.length;
            }
        } catch (UnsupportedEncodingException e) {
            SdkLogger.error(TAG, e.getMessage());
            return null;
        }

        byte[] gbkNameArray = null;
        int gbkNameSize = 0;
        try {
            if (!TextUtils.isEmpty(name)) {
                gbkNameArray = name.getBytes("GBK");
                gbkNameSize = gbkNameArray.length;
            }
        } catch (Exception e) {
            // A GBK failure is only logged; the size stays 0, so the packet carries an empty GBK
            // name field.
            SdkLogger.error(TAG, e.getMessage());
        }

        int modelSize = TextUtils.isEmpty(model) ? 0 : model.length();
        int macSize = TextUtils.isEmpty(mac) ? 0 : 6;
        // each of the four variable fields is preceded by a one-byte length
        int packetSize = 16 + 1 + nameSize + 1 + modelSize + 1 + macSize + 1 + gbkNameSize + (hasExtra ? 1 : 0) + 3;

        if (countryCode != null && -128 != timeZone && 0 != channelCount && null != channelList) {
            // The country block adds a tag byte, a length byte, 2 country bytes, the timezone and
            // the channel count (6 bytes) plus the channel list, so 3 channels add 6 + 12 = 18.
            packetSize = packetSize + 6 + channelCount * 4;
        }
        byte[] packet = new byte[packetSize];
        int offset = 0;

        // deviceId must hold at least 16 bytes; only the first 16 are copied.
        System.arraycopy(deviceId, 0, packet, offset, 16);
        offset += 16;

        packet[offset++] = (byte) nameSize;
        if (nameSize > 0) {
            System.arraycopy(nameArray, 0, packet, offset, nameSize);
            offset += nameSize;
        }

        packet[offset++] = (byte) modelSize;
        if (modelSize > 0) {
            System.arraycopy(model.getBytes(), 0, packet, offset, modelSize);
            offset += modelSize;
        }

        packet[offset++] = (byte) macSize;
        if (macSize > 0) {
            byte[] bytes = Util.getMacBytes(mac);
            System.arraycopy(bytes, 0, packet, offset, 6);
            offset += 6;
        }

        packet[offset++] = (byte) gbkNameSize;
        if (gbkNameSize > 0) {
            System.arraycopy(gbkNameArray, 0, packet, offset, gbkNameSize);
            offset += gbkNameSize;
        }

        if (this.hasExtra) {
            packet[offset++] = (byte) typeCode;
        }
        packet[offset++] = 1;
        packet[offset++] = 1;
        packet[offset++] = (byte) (enabled ? 0x01 : 0x00);
        if (countryCode != null && -128 != timeZone && 0 != channelCount && null != channelList) {
            packet[offset++] = 2;
            // The length byte counts everything after it: 2 country bytes, the timezone, the count
            // and 4 bytes per channel, so 3 channels give 16.
            packet[offset++] = (byte) (channelCount * 4 + 2 + 2);
            byte[] bytes = countryCode.getBytes();
            packet[offset++] = bytes[0];
            packet[offset++] = bytes[1];
            packet[offset++] = timeZone;
            packet[offset++] = (byte) channelCount;
            System.arraycopy(channelList, 0, packet, offset, channelList.length);
            offset += channelList.length;
        }
        return packet;
    }
}
