/*
 * Carries the data for one configuration run: the device SSID, password and security string, the
 * router's SSID, BSSID, password and security string, a 16-value random code with its hex string,
 * and optional country code, time zone and country channel list. The random code is obtained from
 * DeviceRandomCodeManager using the BSSID and password, and is recomputed whenever either one goes
 * through its setter, so randomCodeArray and randomCodeStr follow the latest pair.
 * getCountryChannelListBytes packs the channel list into a flat byte array, and toString prints
 * the fields.
 */
package com.branoro.iot.sdk.config.ap;

import android.content.Context;

import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.event.MSmartCountryChannel;
import com.branoro.iot.sdk.event.MSmartTimeZone;

/**
 * 设备的参数
 */
public class DeviceApConfigParams extends DeviceConfigParams {
    //配网参数
    public String deviceSSID;
    public String devicePassword;
    public String deviceSecurityParams;
    public String routerSSID;
    public String routerBSSID;
    public String routerPassword;
    public int[] randomCodeArray;
    public String randomCodeStr = "";
    public int frequency = 0;
    //是否需要检测密码
    public boolean needCheckPassword = true;
    //    路由器的安全参数
    public String routerSecurityParams;
    // 国家编码
    public String countryCode = null;
    // 时区，-128 表示未设置
    public byte timeZone = -128;
    // 国家信道列表
    public MSmartCountryChannel[] countryChannelList = null;

    /**
     * Device password and security string get fixed defaults. routerBSSID is still null here, so
     * getRandomCode returns an unfilled array and randomCodeStr is built from it; a router-derived
     * code appears only once setRouterBSSID is called.
     */
    public DeviceApConfigParams(Context context, String deviceSSID,
                                String routerSSID, String routerSecurityParams,
                                String routerPassword) {
        this.setContext(context);
        this.deviceSSID = deviceSSID;
        devicePassword = "12345678";
        deviceSecurityParams = "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]";
        this.routerSSID = routerSSID;
        this.routerPassword = routerPassword;
        this.routerSecurityParams = routerSecurityParams;
        setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(routerBSSID, this.routerPassword));
        needCheckPassword = true;
    }

    /**
     * Sets only the context; other fields keep their declared defaults, e.g. needCheckPassword
     * true, frequency 0, timeZone -128, randomCodeStr empty.
     */
    public DeviceApConfigParams(Context context){
        this.setContext(context);
    }

    /**
     * Same as the five-argument constructor plus country data; a null zone stores the -128 unset
     * marker.
     */
    public DeviceApConfigParams(Context context, String deviceSSID,
                                String routerSSID, String routerSecurityParams,
                                String routerPassword, String countryCode, MSmartTimeZone zone,
                                MSmartCountryChannel[] countryChannelList) {
        this.setContext(context);
        this.deviceSSID = deviceSSID;
        devicePassword = "12345678";
        deviceSecurityParams = "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]";
        this.routerSSID = routerSSID;
        this.routerPassword = routerPassword;
        this.routerSecurityParams = routerSecurityParams;
        setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(routerBSSID, this.routerPassword));
        needCheckPassword = true;

        this.countryCode = countryCode;
        this.timeZone =   zone != null ? zone.value: (byte) -128;
        this.countryChannelList = countryChannelList;
    }

    public boolean isNeedCheckPassword() {
        return needCheckPassword;
    }

    public DeviceApConfigParams setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
        return this;
    }

    public DeviceApConfigParams setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
        return this;
    }

    public DeviceApConfigParams setDeviceSecurityParams(String deviceSecurityParams) {
        this.deviceSecurityParams = deviceSecurityParams;
        return this;
    }

    public DeviceApConfigParams setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
        return this;
    }

    /**
     * Each call regenerates the code from the current BSSID and password, drawing new random
     * leading bytes and adding another timestamped entry to the manager's table; setRouterPassword
     * does the same.
     */
    public DeviceApConfigParams setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
        setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(this.routerBSSID, routerPassword));
        return this;
    }

    public DeviceApConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(this.routerBSSID, routerPassword));
        return this;
    }


    /**
     * A null array leaves randomCodeStr at its previous value; otherwise each element is narrowed
     * to a byte, turned into text by Util.byteToHexString, and the pieces are joined in order.
     */
    public DeviceApConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        if (this.randomCodeArray != null) {
            StringBuilder builder = new StringBuilder();
            for (int i : this.randomCodeArray) {
                builder.append(Util.byteToHexString((byte) i));
            }
            this.randomCodeStr = builder.toString();
        }
        return this;
    }

    /**
     * Overwrites only the string; randomCodeArray is left as is, so the two can disagree.
     */
    public DeviceApConfigParams setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
        return this;
    }

    public void setNeedCheckPassword(boolean needCheckPassword) {
        this.needCheckPassword = needCheckPassword;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public DeviceApConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setTimeZone(MSmartTimeZone timeZone) {
        // Null maps to -128, the same unset marker as the field default.
        this.timeZone = timeZone == null? (byte) -128 : timeZone.value;
    }

    /**
     * A null list and an empty list both count as zero.
     */
    public int getCountryChannelCount() {
        return countryChannelList == null? 0: countryChannelList.length;
    }

    /**
     * Returns null when there are no channels. Otherwise each channel takes four bytes: first
     * channel, number of channels, max transmit power, then 1 or 0 for DFS; two channels give 8
     * bytes, with the second at offsets 4–7.
     */
    public byte[] getCountryChannelListBytes() {
        int count = getCountryChannelCount();
        byte[] bytes = null;
        if (count > 0) {
            bytes = new byte[count * 4];
		} else {
		    return bytes;
        }

        for (int i = 0; i < countryChannelList.length; i++) {
            bytes[i * 4 ] = countryChannelList[i].first_channel;
            bytes[i * 4 + 1] = countryChannelList[i].num_of_channel;
            bytes[i * 4 + 2] = countryChannelList[i].max_tx_power;
            bytes[i * 4 + 3] = countryChannelList[i].isDFS ? (byte)(0x01) : 0x00;
        }
        return bytes;
    }

    public MSmartCountryChannel[] getCountryChannelList() {
        return this.countryChannelList;
    }

    public void setCountryChannelList(MSmartCountryChannel[] countryChannelList) {
        this.countryChannelList = countryChannelList;
    }


    /**
     * Raw stored byte; -128 means no time zone was set.
     */
    public byte getmTimeZone() {
        return timeZone;
    }

    @Override
    public String toString() {
        // Each channel's text is followed by a comma, so two channels render as "a,b," inside the
        // brackets.
        StringBuffer bufr = new StringBuffer();
        if (countryChannelList != null) {
            for (MSmartCountryChannel countryChannel : countryChannelList) {
                bufr.append(countryChannel.toString());
                bufr.append(",");
            }
        }

        // Starts with hashCode() and a colon; frequency is printed under the label channel.
        return this.hashCode() + ":DeviceApConfigParams{" +
                "deviceSSID=" + deviceSSID +
                ",devicePassword=" + devicePassword +
                ",deviceSecurityParams=" + deviceSecurityParams +
                ",routerSSID=" + routerSSID +
                ",routerBSSID=" + routerBSSID +
                ",routerPassword=" + routerPassword +
                ",channel=" + frequency +
                ",routerSecurityParams=" + routerSecurityParams +
                ",countryCode=" + countryCode +
                ",timeZone=" + timeZone +
                ",countryChannelList=[" + bufr +
                "]}";
    }
}
