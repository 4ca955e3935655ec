/*
 * Serializable record of one available firmware upgrade, filled by Gson from an entry of a reply's
 * firmwareArray and then given the gateway uid and device id from the enclosing reply. Gson maps
 * JSON keys onto these public fields by name, so each field name must match its key; the string
 * constants spell those same keys.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

import java.io.Serializable;

/**
 * @Describ 固件升级信息
 */
public class FirmwareUpGrateInfo implements Serializable {
    /**
     * Declared explicitly so Java serialization does not compute one from the class shape, which
     * would change whenever members change and make older serialized instances unreadable.
     */
    public static final long serialVersionUID = 2036144771012204645L;
    public static final transient String NEW_VERSION = "newVersion";
    public static final transient String DESCRIPTION = "description";
    public static final transient String DOWNLOAD_URL = "downloadUrl";
    public static final transient String MD5 = "md5";
    public static final transient String IS_FORCE = "isForce";
    public static final transient String TYPE = "type";

    /**
     * Not taken from the array entry itself; both parsers in this package set them afterwards from
     * the reply's top-level deviceId and uid.
     */
    public String deviceId;
    public String uid;

    /**
     * Holds the int flag FirmwareConstant names as 1 for forced and 0 for not forced; isForce()
     * returns this raw int, not a boolean.
     */
    public int isForce;
    public String newVersion;
    public String md5;
    public String downloadUrl;
    public String description;
    public String type;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int isForce() {
        return isForce;
    }

    public void setForce(int force) {
        isForce = force;
    }

    @Override
    public String toString() {
        return "FirmwareUpGrateInfo{" +
                ", type='" + type + '\'' +
                ", isForce=" + isForce +
                ", newVersion='" + newVersion + '\'' +
                ", md5='" + md5 + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
