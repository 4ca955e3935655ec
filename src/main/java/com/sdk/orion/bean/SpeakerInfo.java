/*
 * Holds identifying and version details for one speaker device, all set once through a constructor
 * that takes all nine fields.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

public class SpeakerInfo implements Serializable {
    public String speakerId;
    public String speakerDeviceId;
    public String name;
    public String version;
    public String model;
    public String sn;
    public String ssid;
    public String imei;
    public String osVersion;

    /**
     * All nine parameters are Strings, so swapped arguments still compile. Callers must pass them
     * in the same order as the field assignments below.
     */
    public SpeakerInfo(String speakerId, String speakerDeviceId, String name, String version, String model, String sn, String ssid, String imei, String osVersion) {
        this.speakerId = speakerId;
        this.speakerDeviceId = speakerDeviceId;
        this.name = name;
        this.version = version;
        this.model = model;
        this.sn = sn;
        this.ssid = ssid;
        this.imei = imei;
        this.osVersion = osVersion;
    }
}
