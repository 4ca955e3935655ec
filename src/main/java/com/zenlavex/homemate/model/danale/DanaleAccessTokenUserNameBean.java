/*
 * Serializable value holder that pairs a user name with its access token, using public fields with
 * matching getters and setters and no checks.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

/**
 * 大拿账号：用户名和它的 access token。
 */
public class DanaleAccessTokenUserNameBean implements Serializable {
    public String userName;
    public String accessToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
