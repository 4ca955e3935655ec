/*
 * Converts bytes to and from hex, decimal, bit and BCD text, and packs or unpacks little-endian
 * ints and shorts. It also turns device IDs between decimal and 6-byte low-first hex, builds or
 * reads a device's broadcast SSID, reads the phone's MAC, hashes with SHA-256 and flattens JSON.
 * Every method is static and keeps no state. The hex writers emit uppercase, so callers lowercase
 * where they need to.
 */
package com.branoro.iot.sdk.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Byte and string conversions of the device protocol. Multi-byte numbers on the wire are
 * little-endian (low byte first); device IDs are 6 bytes, low byte first.
 */
public class Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byteToHexString(byte b) {
        // The mask after the shift drops the sign bits: for (byte) 0xAB, (b >> 4) is negative, and
        // & 0x0F leaves 0xA, giving "AB".
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * No separator follows the last byte: {0x01, 0xFF} becomes "01 FF".
     */
    public static String bytesToSpaceHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /** Hex with a space between bytes, for logs. */
    public static String bytesToHexString2(byte[] bytes) {
        return bytesToSpaceHexString(bytes);
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Spaces are removed first, and an odd length is fixed by a leading zero: "A BC" becomes
        // "0ABC", which gives {0x0A, 0xBC}.
        hex = hex.replace(" ", "");
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Any non-hex pair throws NumberFormatException from parseInt.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static byte hexStringToByte(String hex) {
        // "0xFF" parses to 255, and the cast makes that (byte) -1.
        return (byte) Integer.parseInt(hex.replace("0x", ""), 16);
    }

    /** Comma-separated decimal values of the bytes (0..255), the form the cloud relays. */
    public static String bytesToDecString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(bytes[i] & 0xFF);
        }
        return sb.toString();
    }

    public static byte[] decStringToBytes(String dec) {
        if (dec == null) {
            return null;
        }
        // Blank or whitespace-only input gives an empty array rather than a parse error.
        if (dec.trim().isEmpty()) {
            return new byte[0];
        }
        String[] parts = dec.split(",");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each value is cut to its low 8 bits, so "1,255,256" gives {1, -1, 0}.
            out[i] = (byte) Integer.parseInt(parts[i].trim());
        }
        return out;
    }

    /** Decimal device ID to hex, low byte first (6 bytes). */
    public static String decToHexString(String dec) {
        // toByteArray is big-endian and adds a leading 0x00 when the top bit is set. For "255"
        // that gives {0x00, 0xFF}, so sign skips the extra byte.
        byte[] big = new BigInteger(dec.trim()).toByteArray();
        int sign = big.length > 1 && big[0] == 0 ? 1 : 0;
        // At least 6 bytes, with the unused high bytes left zero. "258" gives big {0x01, 0x02} and
        // little {0x02, 0x01, 0, 0, 0, 0}, so the result is "020100000000".
        byte[] little = new byte[Math.max(6, big.length - sign)];
        for (int i = sign; i < big.length; i++) {
            little[big.length - 1 - i] = big[i];
        }
        return bytesToHexString(little);
    }

    /** Hex device ID, low byte first, to its decimal value. */
    public static String hexToDecString(String hex) {
        byte[] little = hexStringToBytes(hex);
        byte[] big = new byte[little.length];
        for (int i = 0; i < little.length; i++) {
            big[little.length - 1 - i] = little[i];
        }
        // Signum 1 keeps a top byte of 0x80 or more positive: "FF00" reverses to {0x00, 0xFF},
        // which gives "255".
        return new BigInteger(1, big).toString();
    }

    public static byte[] intToBytes(int value) {
        // Low byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] shortToByte(short value) {
        return shortToBytes(value);
    }

    /** Up to 4 bytes, low byte first. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        // Bytes past the fourth are ignored, and an empty array gives 0. {0x01, 0x02} gives
        // 0x0201, which is 513.
        for (int i = 0; i < bytes.length && i < 4; i++) {
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public static short byteToShort(byte[] bytes) {
        // Needs at least one byte. A single byte is read as an unsigned low byte, and {0xFF, 0x7F}
        // gives 0x7FFF.
        int value = bytes[0] & 0xFF;
        if (bytes.length > 1) {
            value |= (bytes[1] & 0xFF) << 8;
        }
        return (short) value;
    }

    /** The 8 bits of a byte, most significant first. */
    public static String byteToBit(byte b) {
        StringBuilder sb = new StringBuilder(8);
        // Bits go from bit 7 down, so 0x05 gives "00000101".
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }

    public static byte decodeBinaryString(String bits) {
        // "11111111" parses to 255 and casts to -1. More than 8 bits keeps only the low byte.
        return (byte) Integer.parseInt(bits, 2);
    }

    /** BCD bytes to their digits. */
    public static String bcd2Str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each nibble is written as a decimal number, so 0x12 gives "12".
            sb.append((b >> 4) & 0x0F).append(b & 0x0F);
        }
        return sb.toString();
    }

    public static byte[] intArrayToByteArray(int[] values) {
        if (values == null) {
            return null;
        }
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Only the low 8 bits of each int are kept: 300 becomes 44.
            out[i] = (byte) values[i];
        }
        return out;
    }

    public static String intArrayToHexString(int[] values) {
        return bytesToHexString(intArrayToByteArray(values));
    }

    /** "aa:bb:cc:dd:ee:ff" (or '-' separated, or plain hex) to its 6 bytes. */
    public static byte[] getMacBytes(String mac) {
        if (mac == null) {
            return null;
        }
        return hexStringToBytes(mac.replace(":", "").replace("-", ""));
    }

    /** MAC of the first network interface that has one, as "aa:bb:cc:dd:ee:ff". */
    public static String getLocalMacAddressFromIp() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a 6-byte hardware address, such as those returning null, are
                // skipped. The first one that has one wins.
                if (mac == null || mac.length != 6) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mac.length; i++) {
                    if (i > 0) {
                        sb.append(':');
                    }
                    sb.append(byteToHexString(mac[i]).toLowerCase(Locale.US));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeSHA256(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The digest is 32 bytes, so the result is 64 lowercase hex characters. A null source
            // throws inside the try and returns null.
            return bytesToHexString(md.digest(source.getBytes("UTF-8"))).toLowerCase(Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only top-level keys are copied. Nested objects and arrays stay as the JSONObject or
            // JSONArray that get() returns.
            map.put(key, object.get(key));
        }
        return map;
    }

    /** Broadcast SSID of a device: "midea_" + type in hex + "_" + the 4 characters before the SN's last 4. */
    public static String getSSIDFromSN(String sn, byte deviceType) {
        if (sn == null || sn.length() < 8) {
            return null;
        }
        // The type byte is lowercased hex, and the suffix is the 4 characters just before the SN's
        // last 4. A deviceType of 0xAC on a 32-character SN gives "_ac_" followed by characters 24
        // to 27.
        return String.format("midea_%s_%s", byteToHexString(deviceType).toLowerCase(Locale.US),
                sn.substring(sn.length() - 8, sn.length() - 4));
    }

    /** The type segment of "midea_xx_yyyy" as a byte; 0 when the SSID has no such segment. */
    public static byte getDeviceTypeFromSSID(String ssid) {
        String type = MideaUtils.getDevTypeFromSSID(ssid);
        if (type == null) {
            return 0;
        }
        try {
            // A segment that is not hex falls to the catch. That case and a null segment both give
            // 0.
            return hexStringToByte(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
