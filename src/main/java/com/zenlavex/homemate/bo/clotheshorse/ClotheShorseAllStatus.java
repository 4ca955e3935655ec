/*
 * Extends the clothes-horse status record with four integer fields, one each for lighting,
 * sterilizing, heat drying and wind drying, alongside the inherited string state and time fields.
 * It only holds data. Each getter and setter reads or writes one public field directly with no
 * checks, and toString renders the inherited fields followed by the four added integers.
 */
package com.zenlavex.homemate.bo.clotheshorse;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID, Java computes one from the class structure, so changing
 * the members here changes that value and stops previously serialized instances from being read
 * back.
 */
public class ClotheShorseAllStatus extends ClotheShorseStatus implements Serializable {

    /**
     * These ints default to 0 until set, and no range or unit is enforced here.
     */
    public int lightingTime;
    public int sterilizingTime;
    public int heatDryingTime;
    public int windDryingTime;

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
        // The text is built by hand, so a field added to this class or to the parent must also be
        // added here before it appears in the output.
        return "ClotheShorseStatus{" +
                ", deviceId='" + deviceId + '\'' +
                ", motorState='" + motorState + '\'' +
                ", motorStateTime='" + motorStateTime + '\'' +
                ", motorPosition=" + motorPosition +
                ", motorPositionTime='" + motorPositionTime + '\'' +
                ", lightingState='" + lightingState + '\'' +
                ", lightingStateTime='" + lightingStateTime + '\'' +
                ", sterilizingState='" + sterilizingState + '\'' +
                ", sterilizingStateTime='" + sterilizingStateTime + '\'' +
                ", heatDryingState='" + heatDryingState + '\'' +
                ", heatDryingStateTime='" + heatDryingStateTime + '\'' +
                ", windDryingState='" + windDryingState + '\'' +
                ", windDryingStateTime='" + windDryingStateTime + '\'' +
                ", mainSwitchState='" + mainSwitchState + '\'' +
                ", mainSwitchStateTime='" + mainSwitchStateTime + '\'' +
                ", exceptionInfo='" + exceptionInfo + '\'' +
                ", exceptionInfoTime='" + exceptionInfoTime + '\'' +
                ", lightingTime=" + lightingTime +
                ", sterilizingTime=" + sterilizingTime +
                ", heatDryingTime=" + heatDryingTime +
                ", windDryingTime=" + windDryingTime +
                '}';
    }
}
