/*
 * Plain triple of gateway uid, firmware type and version string; UploadFirmwareVersion.query
 * passes a list of these to the command builder. The no-argument constructor leaves all three null
 * for filling through setters.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

/**
 * @Describ 描述固件类型和版本号
 */
public class FirmwareVersionInfo {
    public String uid;
    public String type;
    public String version;

    public FirmwareVersionInfo() {
    }

    public FirmwareVersionInfo(String uid, String type, String version) {
        this.uid = uid;
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "FirmwareVersionInfo{" +
                "uid='" + uid + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
