/*
 * Holds an order response as a top-level code and desc plus a DataBeanX payload with the order's
 * price, payment credentials, display text and pictures. Every field is public and also has a
 * plain getter and setter, so callers may use either. None of the accessors checks, copies or
 * converts a value.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;

public class ContentOrderData {

    public int code;
    public String desc;
    /**
     * This field and DataBeanX.data share the name data, so reaching the inner payload takes two
     * steps, getData().getData(), and yields a DataBean.
     */
    public DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Order payload; amount is kept as a String, so any arithmetic on it needs the caller to parse
     * it first.
     */
    public static class DataBeanX {

        public String amount;
        public DataBean data;
        public String detail;
        public String icon;
        /**
         * orderNo, like every other String here, stays null until set; no getter substitutes a
         * default.
         */
        public String orderNo;
        public String payAccessToken;
        public String payClientId;
        public String platformId;
        /**
         * quality and status are ints, so when they are never set they read as 0 rather than null.
         */
        public int quality;
        public String skillId;
        public int status;
        public String subSubject;
        public String subTitle;
        public String subject;
        public String title;
        /**
         * The getter hands back this same list instance and setPictures stores the caller's list
         * as given, so changes made through either reference show up in the bean.
         */
        public ArrayList<String> pictures;

        public String getAmount() {
            return amount;
        }

        public DataBean getData() {
            return data;
        }

        public String getDetail() {
            return detail;
        }

        public String getIcon() {
            return icon;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayAccessToken() {
            return payAccessToken;
        }

        public String getPayClientId() {
            return payClientId;
        }

        public String getPlatformId() {
            return platformId;
        }

        public int getQuality() {
            return quality;
        }

        public String getSkillId() {
            return skillId;
        }

        public int getStatus() {
            return status;
        }

        public String getSubSubject() {
            return subSubject;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubject() {
            return subject;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<String> getPictures() {
            return pictures;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayAccessToken(String payAccessToken) {
            this.payAccessToken = payAccessToken;
        }

        public void setPayClientId(String payClientId) {
            this.payClientId = payClientId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubSubject(String subSubject) {
            this.subSubject = subSubject;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPictures(ArrayList<String> pictures) {
            this.pictures = pictures;
        }

        /**
         * Declares no fields, so a DataBean instance carries no values of its own.
         */
        public static class DataBean {
        }
    }
}
