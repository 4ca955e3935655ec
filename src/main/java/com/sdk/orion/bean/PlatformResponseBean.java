/*
 * Holds a platform login reply with the same nested fields as PlatformLoginResponseBean, except
 * that code is an int rather than a String. The getters and setters only read and write the public
 * fields, with no null handling, so absent values stay null, or 0 for code and bind.
 */
package com.sdk.orion.bean;

/**
 * <pre>
 *     desc   : 平台登录返回数据
 * </pre>
 */
public class PlatformResponseBean {

    public int code;
    public String desc;
    public DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the reply. Its accessor names keep the underscores of the fields, for example
     * getThird_access_token, unlike the camelCase accessors of PlatformLoginResponseBean.DataBean.
     */
    public static class DataBean {

        /**
         * 平台类型
         */
        public String type;
        /**
         * Stored as a plain int with no range check, and an unset value reads as 0.
         */
        public int bind;
        public String third_access_token;
        public String third_refresh_token;
        public String third_uid;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getBind() {
            return bind;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }

        public String getThird_access_token() {
            return third_access_token;
        }

        public void setThird_access_token(String third_access_token) {
            this.third_access_token = third_access_token;
        }

        public String getThird_refresh_token() {
            return third_refresh_token;
        }

        public void setThird_refresh_token(String third_refresh_token) {
            this.third_refresh_token = third_refresh_token;
        }

        public String getThird_uid() {
            return third_uid;
        }

        public void setThird_uid(String third_uid) {
            this.third_uid = third_uid;
        }
    }
}
