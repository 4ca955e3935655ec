/*
 * Wraps a reply made of code, desc and sid, plus a nested DataBean holding user_message. The code
 * field is a String, so checking it needs equals rather than ==.
 */
package com.sdk.orion.bean;

/**
 * 返回QQ音乐登录后的用户信息
 */
public class XiaoWeiAccountBean {

    public String code;
    /**
     * The data field is null when absent, so chaining getData().getUser_message() throws
     * NullPointerException unless data is checked first.
     */
    public DataBean data;
    public String desc;
    public String sid;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getSid() {
        return sid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public static class DataBean {

        public String user_message;

        public String getUser_message() {
            return user_message;
        }

        public void setUser_message(String user_message) {
            this.user_message = user_message;
        }
    }
}
