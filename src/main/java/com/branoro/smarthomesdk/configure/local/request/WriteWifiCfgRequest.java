/*
 * Encodes router credentials as [encrypt type, SSID length, password length, SSID, password], with
 * both strings in the default charset.
 */
package com.branoro.smarthomesdk.configure.local.request;

public class WriteWifiCfgRequest {

    public String routerSSID;
    public String routerPwd;
    public byte routerEncryptType;

    public WriteWifiCfgRequest(String routerSSID, String routerPwd, byte routerEncryptType) {
        this.routerSSID = routerSSID;
        this.routerPwd = routerPwd;
        this.routerEncryptType = routerEncryptType;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPwd() {
        return routerPwd;
    }

    public void setRouterPwd(String routerPwd) {
        this.routerPwd = routerPwd;
    }

    public byte getRouterEncryptType() {
        return routerEncryptType;
    }

    public void setRouterEncryptType(byte routerEncryptType) {
        this.routerEncryptType = routerEncryptType;
    }

    /**
     * Returns null unless both the SSID and the password are non-null. Empty strings are allowed
     * and give just the 3 header bytes.
     */
    public byte[] toBytes() {
        byte[] contentData = null;
        if (null != routerSSID && null != routerPwd) {
            byte[] routerSSIDBytes = routerSSID.getBytes();
            byte[] routerPwdBytes = routerPwd.getBytes();
            // Example: "net" and "pass1234" give 3 + 3 + 8 = 14 bytes, and the password starts at
            // offset 3 + 3 = 6.
            int contentLength = 3 + routerSSIDBytes.length + routerPwdBytes.length;
            contentData = new byte[contentLength];
            contentData[0] = routerEncryptType;
            // Each length must fit in one byte, as the receiver reads a single byte for it.
            contentData[1] = (byte) routerSSIDBytes.length;
            contentData[2] = (byte) routerPwdBytes.length;
            System.arraycopy(routerSSIDBytes, 0, contentData, 3, routerSSIDBytes.length);
            System.arraycopy(routerPwdBytes, 0, contentData, 3 + routerSSIDBytes.length, routerPwdBytes.length);
        }

        return contentData;
    }
}
