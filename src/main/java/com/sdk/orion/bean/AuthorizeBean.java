/*
 * Plain mutable holder of one public string, also exposed through a getter and setter.
 */
package com.sdk.orion.bean;

/**
 * Answer of the authorize call: the authorization code.
 */
public class AuthorizeBean {

    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
