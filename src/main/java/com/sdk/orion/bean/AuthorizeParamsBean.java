/*
 * Mutable holder of six public string fields, each also reachable through a getter and setter
 * named after the field with its underscore kept. Every value, the timestamp included, is a
 * string, so any formatting or conversion is left to the code that fills the fields. Nothing here
 * checks that a field is set; an unset field stays null.
 */
package com.sdk.orion.bean;

/**
 * Parameters of the authorize call.
 */
public class AuthorizeParamsBean {

    public String response_type;
    public String client_id;
    public String access_token;
    public String scope;
    public String format;
    /**
     * Stored as text; this class does no time conversion.
     */
    public String timestamp;

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
