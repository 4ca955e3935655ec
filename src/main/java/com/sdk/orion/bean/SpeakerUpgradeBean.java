/*
 * Mutable upgrade record whose getters never return null. Each string getter substitutes an empty
 * string for a missing value, and getCode turns the stored string into an int with 0 as the
 * fallback. The fields are public, so reading them directly skips these defaults.
 */
package com.sdk.orion.bean;

public class SpeakerUpgradeBean {
    public String app_version;
    public String code;
    public String os_version;
    public String desc;
    public String url;
    public String hash_code;
    public String update_desc;
    public boolean forced_update;

    public String getApp_version() {
        return app_version == null ? "" : app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    /**
     * Parses code as a decimal int. A null, empty or non-numeric value such as "1.2" throws inside
     * the try, prints the stack trace and yields 0, so a failed parse looks the same as a real
     * code of 0.
     */
    public int getCode() {
        int codes = 0;
        try {
            codes = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOs_version() {
        return os_version == null ? "" : os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHash_code() {
        return hash_code == null ? "" : hash_code;
    }

    public String getUpdate_desc() {
        return update_desc == null ? "" : update_desc;
    }

    public boolean isForced_update() {
        return forced_update;
    }

    public void setUpdate_desc(String update_desc) {
        this.update_desc = update_desc;
    }

    public void setForced_update(boolean forced_update) {
        this.forced_update = forced_update;
    }

    public void setHash_code(String hash_code) {
        this.hash_code = hash_code;
    }
}
