/*
 * Serializes router credentials and a device random code into one binary frame. The frame holds
 * the random code, the UTF-8 SSID, the password, the BSSID as six MAC bytes, the SSID again in
 * GBK, and a trailing 0x01. Each variable field is preceded by a one-byte length, and an absent
 * field is written as a zero length with no data. toBytes returns null if either charset is
 * unavailable.
 */
package com.branoro.smarthomesdk.configure.local.request;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.Util;

import java.io.UnsupportedEncodingException;

import timber.log.Timber;

public class WifiConfigRequest {
    public static final String TAG = WifiConfigRequest.class.getSimpleName();
    public static final int LENGTH_BSSID = 6;
    public static final int LENGTH_SERVER_ADDRESS_CONFIG = 1;
    public static final int LENGTH_RANDOM_CODE_SIZE = 16;
    public static final int LENGTH_SSID_SIZE = 1;
    public static final int LENGTH_BSSID_SIZE = 1;
    public static final int LENGTH_PASSWORD_SIZE = 1;
    public static final String CHARSET_NAME_UTF8 = "UTF-8";
    public static final String CHARSET_NAME_GBK = "GBK";
    public String mSSID;
    public String mPassword;
    public String mBSSID;
    public byte[] mRandomCode;

    /**
     * 路由器信息请求构造器
     * @param SSID 需要接入的路由器SSID
     * @param password 路由器密码
     * @param BSSID 路由器BSSID，必选项，如果无法获取则传空
     * @param randomCode 设备随机码
     */
    public WifiConfigRequest(String SSID, String password, String BSSID,byte[] randomCode) {
        // randomCode must hold at least 16 bytes, because toBytes copies exactly its first 16.
        mSSID = SSID;
        mPassword = password;
        mBSSID = BSSID;
        mRandomCode=randomCode;
    }

    /**
     * 将桥接信息序列化为二进制数据
     *
     * @return 桥接信息序列化二进制数据
     */
    public byte[] toBytes() {
        // 储存桥接信息的字节数组
        byte[] bytes;
        // SSID 地址字段长度 1 byte + (SSID长度 + SSID)
        byte[] ssidBytes =null;
        // The SSID is encoded twice, once as UTF-8 and once as GBK. The two byte counts can differ
        // for non-ASCII names, so each copy carries its own length byte.
        int ssidUTF8Size=0;
        if (!TextUtils.isEmpty(mSSID)) {
            try {
                ssidBytes = mSSID.getBytes(CHARSET_NAME_UTF8);
                ssidUTF8Size = ssidBytes.length;
            } catch (UnsupportedEncodingException e) {
                Timber.tag(TAG).e(e.getMessage());
                return null;
            }
        }
        byte[] ssidGBKBytes =null;
        int ssidGBKSize=0;
        if (!TextUtils.isEmpty(mSSID)) {
            try {
                ssidGBKBytes = mSSID.getBytes(CHARSET_NAME_GBK);
                ssidGBKSize = ssidGBKBytes.length;
            } catch (UnsupportedEncodingException e) {
                Timber.tag(TAG).e(e.getMessage());
                return null;
            }
        }
        int passwordLength = TextUtils.isEmpty(mPassword) ? 0 : mPassword.length();
        // BSSID长度，为空时为0
        int bssidLength = TextUtils.isEmpty(mBSSID) ? 0 : LENGTH_BSSID;

        // 计算字节数组长度
        int len = ssidUTF8Size + LENGTH_SSID_SIZE + LENGTH_PASSWORD_SIZE + passwordLength + LENGTH_BSSID_SIZE + bssidLength + LENGTH_RANDOM_CODE_SIZE
                + LENGTH_SSID_SIZE+ssidGBKSize + LENGTH_SERVER_ADDRESS_CONFIG;
        // Example: SSID "home", password "12345678" and a BSSID give 16 + 1 + 4 + 1 + 8 + 1 + 6 +
        // 1 + 4 + 1 = 43 bytes.
        bytes = new byte[len];
        int offset = 0;
        // 路由器信息存储位置
        // 1、设置设备随机码
        System.arraycopy(mRandomCode, 0, bytes, 0, LENGTH_RANDOM_CODE_SIZE);
        // The byte right after the random code holds the UTF-8 SSID length.
        offset +=LENGTH_RANDOM_CODE_SIZE;
        bytes[offset] = (byte) ssidUTF8Size;
        offset += LENGTH_SERVER_ADDRESS_CONFIG;
        // 2、设置路由器SSID
        if (ssidUTF8Size>0) {
            System.arraycopy(ssidBytes, 0, bytes, offset, ssidUTF8Size);
        }
        offset += ssidUTF8Size;

        // 2、设置路由器密码
        bytes[offset] = (byte) passwordLength;
        offset += LENGTH_PASSWORD_SIZE;
        if (passwordLength > 0) {
            System.arraycopy(mPassword.getBytes(), 0, bytes, offset, passwordLength);
        }
        offset += passwordLength;
        // 3、设置BSSID

        bytes[offset] = (byte) bssidLength;
        offset+=LENGTH_BSSID_SIZE;
        // Only the first six bytes of the Util.getMacBytes result are copied.
        if (bssidLength > 0) {
            byte[] macBytes = Util.getMacBytes(mBSSID);
            System.arraycopy(macBytes, 0, bytes, offset, LENGTH_BSSID);
        }
        // This advances by the same six bytes counted in bssidLength, so the offset stays in step
        // with the length byte written above.
        offset += TextUtils.isEmpty(mBSSID) ? 0 : LENGTH_BSSID;
        //设置ssid GBK内码
        bytes[offset] = (byte) ssidGBKSize;
        offset += LENGTH_SERVER_ADDRESS_CONFIG;
        if (ssidGBKSize>0) {
            System.arraycopy(ssidGBKBytes, 0, bytes, offset, ssidGBKSize);
        }
        offset += ssidGBKSize;
        // The closing 0x01 fills the last slot reserved in the length sum.
        bytes[offset]=0x01;
        return bytes;
    }
}
