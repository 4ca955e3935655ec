/*
 * Parses a reply that holds a version, a function number, an error code, a length-prefixed UTF-8
 * SSID, a password flag and a 32-byte password hash. parse() fills the public fields straight from
 * that byte layout, and fromDatagram() passes it the datagram body unchanged. The getters expose
 * the SSID, the error code and, depending on the flag, the hash as hex.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class QueryErrorCodeResult extends BaseDatagram {
    /**
     * Only a flag of 1 gives the hash in hex; any other flag value gives an empty string.
     */
    public String getPasswordHex() {
        if (passwordFlag == 0) {
            return "";
        } else if (passwordFlag == 1) {
            return Util.bytesToHexString(passwordSha);
        } else {
            return "";
        }
    }

    public String getSsid() {
        return ssid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Each numeric field is read from a single signed byte, so it holds a value from -128 to 127.
     */
    public int version;
    public int functionNum;
    public int errorCode;
    public int ssidLength;
    public String ssid;
    public int passwordFlag;
    //32字节 wifi密码SHA
    public byte[] passwordSha;

    @Override
    public String toString() {
        return "QueryErrorCodeResult{" +
                "version=" + version +
                ", functionNum=" + functionNum +
                ", errorCode=" + errorCode +
                ", ssidLength=" + ssidLength +
                ", ssid='" + ssid + '\'' +
                ", passwordFlag=" + passwordFlag +
                ", passwordSHA=" + Arrays.toString(passwordSha) +
                '}';
    }

    public static QueryErrorCodeResult parse(byte[] data) {

        // Concatenating the array logs its identity string, not its contents.
        SdkLogger.debug("The data is :" + data);
        SdkLogger.debug("The data length is :" + (data == null ? 0 : data.length));

        QueryErrorCodeResult queryErrorCodeResult = null;
        // Null input skips parsing, and null is returned.
        if (data != null) {
            // The array needs 4 header bytes, the SSID, one flag byte and 32 hash bytes, so an
            // SSID length of 5 needs at least 42 bytes. A negative length byte is rejected, and
            // any bytes after the hash are ignored.
            if (data.length < 4 || data[3] < 0 || data.length < 4 + data[3] + 1 + 32) {
                return null;
            }
            queryErrorCodeResult = new QueryErrorCodeResult();
            queryErrorCodeResult.version = data[0];
            queryErrorCodeResult.functionNum = data[1];
            queryErrorCodeResult.errorCode = data[2];
            queryErrorCodeResult.ssidLength = data[3];
            byte[] ssid = new byte[queryErrorCodeResult.ssidLength];
            System.arraycopy(data, 4, ssid, 0, ssid.length);
            try {
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run; if it did, ssid would stay null.
                queryErrorCodeResult.ssid = new String(ssid, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            // With an SSID length of 5, the flag sits at index 9 and the hash fills indices 10 to
            // 41.
            int cursor = 4 + queryErrorCodeResult.ssidLength;
            queryErrorCodeResult.passwordFlag = data[cursor];
            queryErrorCodeResult.passwordSha = new byte[32];
            System.arraycopy(data, cursor + 1, queryErrorCodeResult.passwordSha, 0, queryErrorCodeResult.passwordSha.length);

        }
        return queryErrorCodeResult;
    }

    @Override
    public QueryErrorCodeResult fromDatagram(WifiDatagram wifiDatagram) {
        return parse(wifiDatagram.getBody());
    }
}
