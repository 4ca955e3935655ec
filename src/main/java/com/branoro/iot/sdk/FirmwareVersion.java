/*
 * Turns the first six bytes of a datagram body into firmware identity fields, passing each through
 * decodeBcd. parseDatagram forwards the body to parse, which returns null when the body is null or
 * shorter than six bytes; toBcdString writes the fields back out as digits.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

public class FirmwareVersion extends BaseDatagram {
    public byte functionCode;
    public byte hardware;
    public byte protocol;
    public byte version;
    public byte year;
    public byte week;

    /**
     * Only bytes 0 to 5 are read, so any longer body has its extra bytes ignored.
     */
    public static FirmwareVersion parse(byte[] param) {
        if (param != null && param.length >= 6) {
            FirmwareVersion versionResult = new FirmwareVersion();
            versionResult.functionCode = decodeBcd(param[0]);
            versionResult.hardware = decodeBcd(param[1]);
            versionResult.protocol = decodeBcd(param[2]);
            versionResult.version = decodeBcd(param[3]);
            versionResult.year = decodeBcd(param[4]);
            versionResult.week = decodeBcd(param[5]);
            return versionResult;
        } else {
            return null;
        }
    }

    @Override
    public BaseDatagram parseDatagram(WifiDatagram wifiDatagram) {
        return parse(wifiDatagram.getBody());
    }

    @Override
    public String toString() {
        return super.toString() + " functionCode: " + this.functionCode + " hardware: " + this.hardware + " protocol: " + this.protocol + " version: " + this.version + " year: " + this.year + " week: " + this.week;
    }

    /**
     * Each decoded field is printed as an unsigned decimal of at least two digits, so year 21 and
     * week 5 end in "2105"; values of 100 or more take three digits.
     */
    public String toBcdString() {
        byte[] bytes = new byte[]{this.functionCode, this.hardware, this.protocol, this.version, this.year, this.week};
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02d", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Treats the byte as two packed decimal digits: 0x25 has high nibble 2 and low nibble 5 and
     * becomes 25. A byte whose nibbles fail the limit check, such as 0xF3, is returned unchanged.
     */
    public static byte decodeBcd(byte b) {
        int hb = b & 240;
        int lb = b & 15;
        if (hb <= 160 && lb <= 10) {
            int hex = hb >> 4;
            int result = hex * 10 + lb;
            return (byte) result;
        } else {
            return b;
        }
    }
}
