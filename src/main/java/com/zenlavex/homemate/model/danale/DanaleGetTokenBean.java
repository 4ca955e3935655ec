/*
 * Serializable holder for a token reply: access token, token secret, and the account's UID and
 * user name, all strings. DanaleGetTokenModel sets each field separately with no checks, so a
 * field is null whenever the reply lacked that key.
 */
package com.zenlavex.homemate.model.danale;

import java.io.Serializable;

/**
 * 从服务器取得的大拿 access token、token secret 以及大拿账号。
 */
public class DanaleGetTokenBean implements Serializable {
    public String accessToken;
    public String tokenSecret;
    public String danaUID;
    public String danaUserName;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getDanaUID() {
        return danaUID;
    }

    public void setDanaUID(String danaUID) {
        this.danaUID = danaUID;
    }

    public String getDanaUserName() {
        return danaUserName;
    }

    public void setDanaUserName(String danaUserName) {
        this.danaUserName = danaUserName;
    }

}
