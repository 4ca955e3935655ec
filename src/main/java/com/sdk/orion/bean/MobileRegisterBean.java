/*
 * Links a mobile's ids to the ids of the speaker it controls, as four Strings with plain
 * accessors.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can be written through Java object serialization; all four
 * fields are Strings, which are serializable too.
 */
public class MobileRegisterBean implements Serializable {

    /**
     * controlSpeakerDeviceId and controlSpeakerId are two separate Strings, set independently, as
     * are mobileDeviceId and mobileId.
     */
    public String controlSpeakerDeviceId;
    public String controlSpeakerId;
    public String mobileDeviceId;
    public String mobileId;

    public String getControlSpeakerDeviceId() {
        return controlSpeakerDeviceId;
    }

    public String getControlSpeakerId() {
        return controlSpeakerId;
    }

    public String getMobileDeviceId() {
        return mobileDeviceId;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setControlSpeakerDeviceId(String controlSpeakerDeviceId) {
        this.controlSpeakerDeviceId = controlSpeakerDeviceId;
    }

    public void setControlSpeakerId(String controlSpeakerId) {
        this.controlSpeakerId = controlSpeakerId;
    }

    public void setMobileDeviceId(String mobileDeviceId) {
        this.mobileDeviceId = mobileDeviceId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

}
