/*
 * Holds the client id and timestamp sent with platform calls as public strings with plain getters
 * and setters. Both stay null until they are set.
 */
package com.sdk.orion.bean;

/**
 * Common parameters of the platform calls.
 */
public class PlatformParamsBean {

    public String client_id;
    public String timestamp;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
