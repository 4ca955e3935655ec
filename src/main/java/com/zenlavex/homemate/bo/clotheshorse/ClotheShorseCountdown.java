/*
 * Holds four integer values for one device, keyed by a device id string: lighting, sterilizing,
 * heat drying and wind drying. Instances are plain mutable records whose public fields the
 * accessors read or write without checks. clone gives a separate copy that callers can change
 * without touching the original.
 */
package com.zenlavex.homemate.bo.clotheshorse;

import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.Serializable;

public class ClotheShorseCountdown extends BaseBo implements Serializable, Cloneable {

    /**
     * Each constant's value is the exact name of one of the int fields below, for example
     * LIGHTING_TIME is "lightingTime". Static fields are never part of serialized state, so
     * transient does not change what is written.
     */
    public static final transient String LIGHTING_TIME = "lightingTime";
    public static final transient String STERILIZING_TIME = "sterilizingTime";
    public static final transient String HEAT_DRYING_TIME = "heatDryingTime";
    public static final transient String WIND_DRYING_TIME = "windDryingTime";

    /**
     * Fixed so that serialized instances stay readable while it is unchanged; altering it makes
     * older serialized data fail to deserialize.
     */
    public static final long serialVersionUID = 8386368376085621131L;
    public String deviceId;
    public int lightingTime;
    public int sterilizingTime;
    public int heatDryingTime;
    public int windDryingTime;

    public ClotheShorseCountdown() {
    }

    public ClotheShorseCountdown(String deviceId, int lightingTime, int sterilizingTime, int heatDryingTime, int windDryingTime) {
        this.deviceId = deviceId;
        this.lightingTime = lightingTime;
        this.sterilizingTime = sterilizingTime;
        this.heatDryingTime = heatDryingTime;
        this.windDryingTime = windDryingTime;
    }

    @Override
    public ClotheShorseCountdown clone() {
        ClotheShorseCountdown countdown = null;
        try {
            countdown = (ClotheShorseCountdown) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return countdown;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getLightingTime() {
        return lightingTime;
    }

    public void setLightingTime(int lightingTime) {
        this.lightingTime = lightingTime;
    }

    public int getSterilizingTime() {
        return sterilizingTime;
    }

    public void setSterilizingTime(int sterilizingTime) {
        this.sterilizingTime = sterilizingTime;
    }

    public int getHeatDryingTime() {
        return heatDryingTime;
    }

    public void setHeatDryingTime(int heatDryingTime) {
        this.heatDryingTime = heatDryingTime;
    }

    public int getWindDryingTime() {
        return windDryingTime;
    }

    public void setWindDryingTime(int windDryingTime) {
        this.windDryingTime = windDryingTime;
    }

    @Override
    public String toString() {
        return "ClotheShorseCountdown{" +
                ", deviceId='" + deviceId + '\'' +
                ", lightingTime=" + lightingTime +
                ", sterilizingTime=" + sterilizingTime +
                ", heatDryingTime=" + heatDryingTime +
                ", windDryingTime=" + windDryingTime +
                '}';
    }
}
