/*
 * Serializable holder for one shared account's user ID, user name, phone and email, all plain
 * strings with getters and setters and no checks. Lists of it are held in
 * DeviceShareBean.shareUsers.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

/**
 * 设备分享给的账号。
 */
public class ShareAccoutBean implements Serializable {
    public String userId;
    public String userName;
    public String phone;
    public String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
