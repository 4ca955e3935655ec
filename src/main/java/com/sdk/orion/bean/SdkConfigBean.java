/*
 * Carries two id and secret pairs, one under the ovs prefix and one under the u prefix, as public
 * fields with matching getters and setters. No value is checked, so unset fields stay null.
 */
package com.sdk.orion.bean;

/**
 * <pre>
 *     desc   : AppId、AppKey
 * </pre>
 */
public class SdkConfigBean {

    public String ovsClientId;
    public String ovsClientSecret;
    public String uClientId;
    public String uClientSecret;

    public String getOvsClientId() {
        return ovsClientId;
    }

    public void setOvsClientId(String ovsClientId) {
        this.ovsClientId = ovsClientId;
    }

    public String getOvsClientSecret() {
        return ovsClientSecret;
    }

    public void setOvsClientSecret(String ovsClientSecret) {
        this.ovsClientSecret = ovsClientSecret;
    }

    /**
     * The getter and setter write the prefix as a capital U, as in getUClientId, while the field
     * itself is uClientId.
     */
    public String getUClientId() {
        return uClientId;
    }

    public void setUClientId(String uClientId) {
        this.uClientId = uClientId;
    }

    public String getUClientSecret() {
        return uClientSecret;
    }

    public void setUClientSecret(String uClientSecret) {
        this.uClientSecret = uClientSecret;
    }
}
