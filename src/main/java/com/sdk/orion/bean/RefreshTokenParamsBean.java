/*
 * Collects the five strings of a refresh-token call (client id, secret, timestamp, grant type and
 * refresh token), each with a getter and a setter. Nothing is checked or derived here, so each
 * field stays null until the caller sets it.
 */
package com.sdk.orion.bean;

/**
 * Parameters of the refresh-token call.
 */
public class RefreshTokenParamsBean {

    public String client_id;
    /**
     * The secret is stored and returned exactly as given, and the getter and the public field both
     * expose it.
     */
    public String client_secret;
    /**
     * It is kept as a string, so its unit and format are set by whoever fills it in.
     */
    public String timestamp;
    public String grant_type;
    public String refresh_token;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }


}
