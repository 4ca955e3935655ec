/*
 * Carries one camera's connection record for a device: where to reach it (url and port), its
 * camera uid, a type code, and the user and password used to log in to it. Every field is public,
 * and each getter and setter only reads or writes it, so callers may use either form. Nothing is
 * checked, so unset strings stay null and unset ints stay 0.
 */
package com.zenlavex.homemate.bo;

/**
 * 摄像头信息（cameraInfo表）
 */
public class CameraInfo extends BaseBo {

    public String cameraInfoId;
    public String deviceId;
    public String url;
    /**
     * No range check here: any int is kept as given, including 0 when it was never set.
     */
    public int port;
    /**
     * A bare int code whose values this class does not define or check.
     */
    public int type;
    public String cameraUid;
    public String user;
    public String password;

    public String getCameraInfoId() {
        return cameraInfoId;
    }

    public void setCameraInfoId(String cameraInfoId) {
        this.cameraInfoId = cameraInfoId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCameraUid() {
        return cameraUid;
    }

    public void setCameraUid(String cameraUid) {
        this.cameraUid = cameraUid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
