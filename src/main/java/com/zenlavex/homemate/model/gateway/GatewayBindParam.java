/*
 * Carries the parameters of the gateway bind command as a plain bean of public fields with
 * matching getters and setters, plus a toString for logging.
 */
package com.zenlavex.homemate.model.gateway;

/**
 * 绑定网关命令（cmd 215）的参数
 */
public class GatewayBindParam {

    /**
     * Every field is public and starts unset, as null strings and zero numbers, until a setter or
     * direct assignment fills it.
     */
    public String uid;
    public String userName;
    public String phone;
    public String email;
    public String userId;
    public String familyId;
    public String password;
    public int userType;
    public int registerType;
    public String language;
    public int dstOffset;
    public long utcTime;
    public int zoneOffset;

    public GatewayBindParam() {
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUserId() {
        return userId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getPassword() {
        return password;
    }

    public int getUserType() {
        return userType;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getLanguage() {
        return language;
    }

    public int getDstOffset() {
        return dstOffset;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public int getZoneOffset() {
        return zoneOffset;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDstOffset(int dstOffset) {
        this.dstOffset = dstOffset;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public void setZoneOffset(int zoneOffset) {
        this.zoneOffset = zoneOffset;
    }

    @Override
    public String toString() {
        // Includes every field; utcTime, zoneOffset and dstOffset appear in a different order from
        // their declarations.
        return "GatewayBindParam{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", userId='" + userId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", password='" + password + '\'' +
                ", userType=" + userType +
                ", registerType=" + registerType +
                ", language='" + language + '\'' +
                ", utcTime=" + utcTime +
                ", zoneOffset=" + zoneOffset +
                ", dstOffset=" + dstOffset +
                '}';
    }

    /**
     * Key names that match the utcTime, zoneOffset, language and dstOffset fields; the other
     * fields have no such constants.
     */
    public static final String UTCTIME = "utcTime";
    public static final String ZONEOFFSET = "zoneOffset";
    public static final String LANGUAGE = "language";
    public static final String DSTOFFSET = "dstOffset";
}
