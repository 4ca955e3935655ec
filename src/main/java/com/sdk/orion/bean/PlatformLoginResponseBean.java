/*
 * Holds a third-party platform login reply: a string code, a description and a nested DataBean.
 * The DataBean carries the platform type, a bind flag, and the third-party access token, refresh
 * token and user id. Fields are public and can also be reached through the getters and setters.
 * Nothing is checked or defaulted, so any field left unfilled stays null, or 0 for bind.
 */
package com.sdk.orion.bean;

/**
 * <pre>
 *     desc   : 第三方平台登录返回参数
 * </pre>
 */
public class PlatformLoginResponseBean {

    public String code;
    public String desc;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
     * Payload of the reply. Its accessors use camelCase names such as getThirdAccessToken, while
     * the fields keep underscore names like third_access_token.
     */
    public static class DataBean {

        public String type;
        /**
         * 是否需要绑定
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

        public String getThirdAccessToken() {
            return third_access_token;
        }

        public void setThirdAccessToken(String third_access_token) {
            this.third_access_token = third_access_token;
        }

        public String getThirdRefreshToken() {
            return third_refresh_token;
        }

        public void setThirdRefreshToken(String third_refresh_token) {
            this.third_refresh_token = third_refresh_token;
        }

        public String getThirdUid() {
            return third_uid;
        }

        public void setThirdUid(String third_uid) {
            this.third_uid = third_uid;
        }
    }
}
