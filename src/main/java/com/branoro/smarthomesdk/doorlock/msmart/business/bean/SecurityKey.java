/*
 * Holds a session key and a MAC key, each with its IV, storing the given array references without
 * copying; only the two IVs have setters.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.bean;

public class SecurityKey {
    public byte[] macKey;
    public byte[] macKeyIV;
    public byte[] sessionKey;
    public byte[] sessionKeyIV;

    public SecurityKey(final byte[] sessionKey, final byte[] sessionKeyIV, final byte[] macKey, final byte[] macKeyIV) {
        this.sessionKey = sessionKey;
        this.sessionKeyIV = sessionKeyIV;
        this.macKey = macKey;
        this.macKeyIV = macKeyIV;
    }

    public byte[] getSessionKey() {
        return this.sessionKey;
    }

    public byte[] getSessionKeyIV() {
        return this.sessionKeyIV;
    }

    public byte[] getMacKey() {
        return this.macKey;
    }

    public byte[] getMacKeyIV() {
        return this.macKeyIV;
    }

    /**
     * Replaces only the stored IV reference; the session key itself can change only through the
     * public field.
     */
    public void setSessionKeyIV(final byte[] sessionKeyIV) {
        this.sessionKeyIV = sessionKeyIV;
    }

    public void setMacKeyIV(final byte[] macKeyIV) {
        this.macKeyIV = macKeyIV;
    }
}
