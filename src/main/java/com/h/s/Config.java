/*
 * Holds the user, app and client credentials in one process-wide instance that is filled through
 * init or the setters. Other code reads the client id, secret and user id from it when building
 * signed requests, so init should run before those requests are built.
 */
package com.h.s;

import android.text.TextUtils;

public class Config {
    public static final String TAG = "SH_CONFIG";
    public static final String SOURCE = "1";
    public static final String OS_TYPE = "1";
    public String user_id;
    public String app_id;
    public String secret;
    public String client_id;

    public static Config sInstance;

    /**
     * The instance is created on the first call and returned on every later one, so values stored
     * through init persist for the process.
     */
    public static Config getInstance() {
        if (sInstance == null) {
            synchronized (Config.class) {
                sInstance = new Config();
            }
        }
        return sInstance;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getUser_id() {
        // Returns an empty string instead of null or empty input, so callers always receive a
        // string.
        return TextUtils.isEmpty(user_id) ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public void init(String userId, String appId, String clientID, String clientSecret) {
        user_id = userId;
        app_id = appId;
        secret = clientSecret;
        client_id = clientID;
    }
}
