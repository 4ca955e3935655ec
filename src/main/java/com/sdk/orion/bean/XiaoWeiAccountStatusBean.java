/*
 * Holds a status reply with code, desc and sid, plus a nested DataBean holding qq_login_state and
 * qq_vip_state. Every accessor only reads or assigns its field.
 */
package com.sdk.orion.bean;

/**
 * 获取登录和会员状态返回的实体bean
 */
public class XiaoWeiAccountStatusBean {

    public String code;
    public String desc;
    public String sid;
    /**
     * The data field is null when the reply carried none, so check it before reading either state.
     */
    public DataBean data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getSid() {
        return sid;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both states are Strings rather than booleans or ints, so testing them means comparing
         * text with equals, and each may be null when missing.
         */
        public String qq_vip_state;
        public String qq_login_state;

        public String getQq_vip_state() {
            return qq_vip_state;
        }

        public String getQq_login_state() {
            return qq_login_state;
        }

        public void setQq_vip_state(String qq_vip_state) {
            this.qq_vip_state = qq_vip_state;
        }

        public void setQq_login_state(String qq_login_state) {
            this.qq_login_state = qq_login_state;
        }
    }
}
