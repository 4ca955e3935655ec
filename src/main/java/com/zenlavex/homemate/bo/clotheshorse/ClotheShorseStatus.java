/*
 * Records the last reported state of one clothes-horse device as strings: motor, lighting,
 * sterilizing, heat-drying, wind-drying and main-switch states plus exception info, each paired
 * with a companion String time field, and an int motor position. The class only stores values. Its
 * getters and setters pass them straight through with no parsing or validation, so their format
 * and meaning come from whatever code fills the object. Name constants mirror the field names, and
 * a subclass adds four integer fields on top of these.
 */
package com.zenlavex.homemate.bo.clotheshorse;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

/**
 * Fields are public as well as exposed through accessors, so code may bypass the setters; any
 * check added to a setter would not cover direct field writes.
 */
public class ClotheShorseStatus extends BaseBo implements Serializable {

    /**
     * Each value is spelled exactly like the field it names, for example HEATDRYING_STATE is
     * "heatDryingState", so a renamed field no longer matches its constant unless both are changed
     * together.
     */
    public static final transient String MOTOR_STATE = "motorState";
    public static final transient String MOTOR_STATE_TIME = "motorStateTime";
    public static final transient String MOTOR_POSITION = "motorPosition";
    public static final transient String MOTOR_POSITION_TIME = "motorPositionTime";
    public static final transient String STERILIZING_STATE = "sterilizingState";
    public static final transient String STERILIZING_STATE_TIME = "sterilizingStateTime";
    public static final transient String HEATDRYING_STATE = "heatDryingState";
    public static final transient String HEATDRYING_STATE_TIME = "heatDryingStateTime";
    public static final transient String WINDDRYING_STATE = "windDryingState";
    public static final transient String WINDDRYING_STATE_TIME = "windDryingStateTime";
    public static final transient String LIGHTING_STATE = "lightingState";
    public static final transient String LIGHTING_STATE_TIME = "lightingStateTime";
    public static final transient String MAINSWITCH_STATE = "mainSwitchState";
    public static final transient String MAINSWITCH_STATE_TIME = "mainSwitchStateTime";
    public static final transient String EXCEPTION_INFO = "exceptionInfo";
    public static final transient String EXCEPTION_INFO_TIME = "exceptionInfoTime";

    /**
     * Unlike the constants above, "online" has no matching field in this class.
     */
    public static final transient String ONLINE = "online";

    /**
     * Kept explicit so that adding methods does not alter the serialized identity; changing this
     * number makes previously serialized instances unreadable.
     */
    public static final long serialVersionUID = 8342127358818891172L;

    /**
     * Identifies the device this status belongs to; nothing here requires it to be non-null.
     */
    public String deviceId;

    public String motorState;
    /**
     * Every time field is a String rather than a numeric or date type, so no ordering or
     * arithmetic happens here and the value is kept exactly as given.
     */
    public String motorStateTime;
    /**
     * The only numeric state field. As a primitive int it reads 0 when never set, which cannot be
     * told apart from a reported position of 0.
     */
    public int motorPosition;
    public String motorPositionTime;
    public String lightingState;
    public String lightingStateTime;
    public String sterilizingState;
    public String sterilizingStateTime;
    public String heatDryingState;
    public String heatDryingStateTime;
    public String windDryingState;
    public String windDryingStateTime;

    /**
     * Main switch and exception info follow the same value-plus-time pairing as the device
     * functions above.
     */
    public String mainSwitchState;
    public String mainSwitchStateTime;
    public String exceptionInfo;
    public String exceptionInfoTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public String getMotorState() {
        return motorState;
    }

    public void setMotorState(String motorState) {
        this.motorState = motorState;
    }

    public String getMotorStateTime() {
        return motorStateTime;
    }

    public void setMotorStateTime(String motorStateTime) {
        this.motorStateTime = motorStateTime;
    }

    public int getMotorPosition() {
        return motorPosition;
    }

    public void setMotorPosition(int motorPosition) {
        this.motorPosition = motorPosition;
    }

    public String getMotorPositionTime() {
        return motorPositionTime;
    }

    public void setMotorPositionTime(String motorPositionTime) {
        this.motorPositionTime = motorPositionTime;
    }

    public String getLightingState() {
        return lightingState;
    }

    public void setLightingState(String lightingState) {
        this.lightingState = lightingState;
    }

    public String getLightingStateTime() {
        return lightingStateTime;
    }

    public void setLightingStateTime(String lightingStateTime) {
        this.lightingStateTime = lightingStateTime;
    }

    public String getSterilizingState() {
        return sterilizingState;
    }

    public void setSterilizingState(String sterilizingState) {
        this.sterilizingState = sterilizingState;
    }

    public String getSterilizingStateTime() {
        return sterilizingStateTime;
    }

    public void setSterilizingStateTime(String sterilizingStateTime) {
        this.sterilizingStateTime = sterilizingStateTime;
    }

    public String getHeatDryingState() {
        return heatDryingState;
    }

    public void setHeatDryingState(String heatDryingState) {
        this.heatDryingState = heatDryingState;
    }

    public String getHeatDryingStateTime() {
        return heatDryingStateTime;
    }

    public void setHeatDryingStateTime(String heatDryingStateTime) {
        this.heatDryingStateTime = heatDryingStateTime;
    }

    public String getWindDryingState() {
        return windDryingState;
    }

    public void setWindDryingState(String windDryingState) {
        this.windDryingState = windDryingState;
    }

    public String getWindDryingStateTime() {
        return windDryingStateTime;
    }

    public void setWindDryingStateTime(String windDryingStateTime) {
        this.windDryingStateTime = windDryingStateTime;
    }

    public String getMainSwitchState() {
        return mainSwitchState;
    }

    public void setMainSwitchState(String mainSwitchState) {
        this.mainSwitchState = mainSwitchState;
    }

    public String getMainSwitchStateTime() {
        return mainSwitchStateTime;
    }

    public void setMainSwitchStateTime(String mainSwitchStateTime) {
        this.mainSwitchStateTime = mainSwitchStateTime;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public String getExceptionInfoTime() {
        return exceptionInfoTime;
    }

    public void setExceptionInfoTime(String exceptionInfoTime) {
        this.exceptionInfoTime = exceptionInfoTime;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, because string concatenation converts them rather
        // than throwing.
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
                '}';
    }
}
