/*
 * Carries the settings for one device configuration run on top of DeviceConfigParams: device and
 * router identity, router credentials, a random code, protocol version, token and regional radio
 * settings. Callers fill it through the setters, and the getters read the values back. The random
 * code is kept both as an int array and as a hex string derived from it.
 * getCountryChannelListBytes flattens the channel list into four bytes per entry.
 */
package com.branoro.iot.sdk.config.ble;

import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.event.MSmartCountryChannel;
import com.branoro.iot.sdk.event.MSmartTimeZone;

public class DeviceBleConfigParams extends DeviceConfigParams {
    public String deviceSubtype;
    public String deviceSSID;
    public String routerSSID;
    public String routerBSSID;
    public String routerPassword;
    public String routerSecurityParams;
    public int[] randomCodeArray;
    public String randomCodeStr;
    public int proVersion;
    public String wifiMac;
    public String mac;
    public String token;
    public int frequency = 0;
    public String countryCode = null;
    /**
     * -128 means no time zone is set, and setTimeZone(null) writes the same value back, so readers
     * of getmTimeZone must treat -128 as unset rather than as a zone value.
     */
    public byte timeZone = (byte) -128;
    /**
     * While this is null, getCountryChannelCount reports 0 and getCountryChannelListBytes returns
     * null.
     */
    public MSmartCountryChannel[] countryChannelList = null;
    public int bleSecondConfigType;

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public void setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public void setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
    }

    /**
     * A non-null array also rebuilds randomCodeStr by passing each element through
     * Util.byteToHexString and joining the results. A null array leaves the old randomCodeStr
     * untouched, so the two fields can then disagree. Unlike the other setters here, this one
     * returns this.
     */
    public DeviceBleConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        if (this.randomCodeArray != null) {
            StringBuilder sb = new StringBuilder();
            for (int i : randomCodeArray) {
                // The (byte) cast keeps only the low eight bits, so 256 and 0 produce the same
                // text.
                sb.append(Util.byteToHexString((byte) i));
            }
            this.randomCodeStr = sb.toString();
        }
        return this;
    }

    public void setBleSecondConfigType(int bleSecondConfigType) {
        this.bleSecondConfigType = bleSecondConfigType;
    }

    /**
     * Writes only the string form, so randomCodeArray no longer has to match it.
     */
    public void setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
    }

    public void setProVersion(int proVersion) {
        this.proVersion = proVersion;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public String getRouterBSSID() {
        return routerBSSID;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public String getRouterSecurityParams() {
        return routerSecurityParams;
    }

    public int[] getRandomCodeArray() {
        return randomCodeArray;
    }

    public String getRandomCodeStr() {
        return randomCodeStr;
    }

    public int getBleSecondConfigType() {
        return bleSecondConfigType;
    }

    public int getProVersion() {
        return proVersion;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public String getMac() {
        return mac;
    }

    public String getToken() {
        return token;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Null restores the -128 unset marker; otherwise the zone's byte value is copied.
     */
    public void setTimeZone(MSmartTimeZone timeZone) {
        if (timeZone == null) {
            this.timeZone = (byte) -128;
        } else {
            this.timeZone = timeZone.value;
        }
    }

    public byte getmTimeZone() {
        return timeZone;
    }

    public void setCountryChannelList(MSmartCountryChannel[] countryChannelList) {
        this.countryChannelList = countryChannelList;
    }

    /**
     * A present but zero-length array also gives 0, the same as null.
     */
    public int getCountryChannelCount() {
        if (countryChannelList == null) {
            return 0;
        }
        return countryChannelList.length;
    }

    public MSmartCountryChannel[] getCountryChannelList() {
        return countryChannelList;
    }

    /**
     * Each entry becomes four consecutive bytes: first channel, number of channels, maximum
     * transmit power, and then 1 or 0 for the DFS flag. For example, two entries give an 8-byte
     * array, with the second entry at offsets 4 to 7. The method returns null instead of an empty
     * array when there are no entries.
     */
    public byte[] getCountryChannelListBytes() {
        int countryChannelCount = getCountryChannelCount();
        if (countryChannelCount <= 0) {
            return null;
        }
        byte[] channels = new byte[countryChannelCount * 4];
        for (int i = 0; i < countryChannelList.length; i++) {
            channels[i * 4] = countryChannelList[i].first_channel;
            channels[i * 4 + 1] = countryChannelList[i].num_of_channel;
            channels[i * 4 + 2] = countryChannelList[i].max_tx_power;
            channels[i * 4 + 3] = (byte) (countryChannelList[i].isDFS ? 1 : 0);
        }
        return channels;
    }

    public int getFrequency() {
        return frequency;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (countryChannelList != null) {
            for (MSmartCountryChannel countryChannel : countryChannelList) {
                sb.append(countryChannel.toString()).append(",");
            }
        }
        // Every channel is followed by a comma, including the last one. The mac, token, random
        // code and version fields are not printed.
        return hashCode() + ":DeviceApConfigParams{deviceSSID=" + deviceSSID + ",routerSSID=" + routerSSID
                + ",routerBSSID=" + routerBSSID + ",routerPassword=" + routerPassword + ",channel=" + frequency
                + ",routerSecurityParams=" + routerSecurityParams + ",countryCode="
                + countryCode + ",timeZone=" + timeZone + ",countryChannelList=[" + sb + "]" + "}";
    }
}
