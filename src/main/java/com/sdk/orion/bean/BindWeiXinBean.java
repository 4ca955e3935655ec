/*
 * Wraps a serializable result made of an integer code, a description string and a nested DataBean
 * holding the binding details. Every accessor passes its value straight through with no checks.
 * The data field stays null until set, so a caller reading getData().getBind() must check
 * getData() for null first.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

public class BindWeiXinBean implements Serializable {

    public DataBean data;
    public String desc;
    public int code;

    public DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested type, so it can be created without an outer instance. bind is an int that
     * defaults to 0, and the token, uid and type strings default to null.
     */
    public static class DataBean {

        public int bind;
        public String third_access_token;
        public String third_refresh_token;
        public String third_uid;
        public String type;

        public int getBind() {
            return bind;
        }

        public String getThird_access_token() {
            return third_access_token;
        }

        public String getThird_refresh_token() {
            return third_refresh_token;
        }

        public String getThird_uid() {
            return third_uid;
        }

        public String getType() {
            return type;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }

        public void setThird_access_token(String third_access_token) {
            this.third_access_token = third_access_token;
        }

        public void setThird_refresh_token(String third_refresh_token) {
            this.third_refresh_token = third_refresh_token;
        }

        public void setThird_uid(String third_uid) {
            this.third_uid = third_uid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
