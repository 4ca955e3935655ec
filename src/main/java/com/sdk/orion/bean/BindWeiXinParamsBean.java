/*
 * Groups seven string parameters behind plain getters and setters: access token, client id, code,
 * platform id, sign, skill id and timestamp. Nothing here formats the timestamp or checks any
 * value, so every field starts null and holds exactly what was last set.
 */
package com.sdk.orion.bean;

public class BindWeiXinParamsBean {
    public String access_token;
    public String client_id;
    public String code;
    public String platform_id;
    /**
     * sign is stored as given, and no method in this class derives it from the other fields.
     */
    public String sign;
    public String skill_id;
    public String timestamp;

    public String getAccess_token() {
        return access_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getCode() {
        return code;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getSign() {
        return sign;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
