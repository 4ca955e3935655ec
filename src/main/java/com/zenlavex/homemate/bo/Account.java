/*
 * Plain data object for a user account row. It holds identity, password, family and contact
 * fields, user and register types, idc and location, each exposed through a getter and setter
 * pair.
 */
package com.zenlavex.homemate.bo;

/**
 * 用户账号（account表）
 */
public class Account extends BaseBo {

    /**
     * Strings default to null and ints to 0 until set, and the setters store values as given,
     * without checks.
     */
    public String userId;
    public String password;
    public String familyId;
    public String phone;
    public String email;
    public int userType;
    public int registerType;
    public int idc;
    public String country;
    public String state;
    public String city;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public int getIdc() {
        return idc;
    }

    public void setIdc(int idc) {
        this.idc = idc;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
