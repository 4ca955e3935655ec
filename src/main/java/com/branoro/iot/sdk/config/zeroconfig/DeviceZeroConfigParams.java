/*
 * Holds string identifiers for one device (zeroConfigDevice, scanner, sn8, subtype, appliance
 * type) and a random code kept both as an int array and as a hex string. The accessors are plain
 * except setRandomCodeArray, which derives the string and is the only setter that returns this.
 */
package com.branoro.iot.sdk.config.zeroconfig;

import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;

public class DeviceZeroConfigParams extends DeviceConfigParams {
    public String zeroConfigDevice;
    public String scanner;
    public String sn8;
    public String deviceSubtype;
    public String applianceType;
    public int[] randomCodeArray;
    public String randomCodeStr;

    public String getZeroConfigDevice() {
        return zeroConfigDevice;
    }

    public void setZeroConfigDevice(String zeroConfigDevice) {
        this.zeroConfigDevice = zeroConfigDevice;
    }

    public String getScanner() {
        return scanner;
    }

    public void setScanner(String scanner) {
        this.scanner = scanner;
    }

    public String getSn8() {
        return sn8;
    }

    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getApplianceType() {
        return applianceType;
    }

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public int[] getRandomCodeArray() {
        return randomCodeArray;
    }

    /**
     * A non-null array rebuilds randomCodeStr from each element's low byte, so 300 gives the same
     * text as 44 (300 - 256). A null array keeps the previous string.
     */
    public DeviceZeroConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        if (this.randomCodeArray != null) {
            StringBuilder sb = new StringBuilder();
            for (int i : randomCodeArray) {
                sb.append(Util.byteToHexString((byte) i));
            }
            this.randomCodeStr = sb.toString();
        }
        return this;
    }

    public String getRandomCodeStr() {
        return randomCodeStr;
    }

    /**
     * Sets the string alone, so randomCodeArray can stop matching it.
     */
    public void setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
    }
}
