/*
 * Holds the code and description of the unbind answer, readable through the public fields or the
 * getters. code is 0 and desc is null until they are set.
 */
package com.sdk.orion.bean;

/**
 * Answer of the platform unbind call.
 */
public class PlatformRemoveResponseBean {

    public int code;
    public String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


}
