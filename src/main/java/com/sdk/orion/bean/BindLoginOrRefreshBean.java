/*
 * Mutable holder of two token strings, an open id and a long expiry value, each a public field
 * with a getter and setter. Nothing here converts expires_in or checks that a token is present,
 * and an unset string stays null.
 */
package com.sdk.orion.bean;

/**
 * Tokens handed out by the bind-login and refresh-token calls.
 */
public class BindLoginOrRefreshBean {

    public String access_token;
    public String refresh_token;
    /**
     * A long whose unit this class does not fix; it stays 0 when unset.
     */
    public long expires_in;
    public String open_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }


}
