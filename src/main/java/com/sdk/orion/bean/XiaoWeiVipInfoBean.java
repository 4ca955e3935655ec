/*
 * Nests three levels: an outer bean with code, desc and sid, then a DataBean, then a VipInfoBean
 * with name, start and end times, pay page and flag. Reading any member field takes getData() and
 * then getVip_info(), and either step may return null, so both need a check. Every accessor only
 * reads or assigns its field.
 */
package com.sdk.orion.bean;

/**
 * QQ音乐VIP状态bean
 */
public class XiaoWeiVipInfoBean {

    public String code;
    public String desc;
    public String sid;
    public DataBean data;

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

        /**
         * The vip_info field is null until it is set, and getVip_info returns the stored object
         * itself rather than a copy.
         */
        public VipInfoBean vip_info;

        public VipInfoBean getVip_info() {
            return vip_info;
        }

        public void setVip_info(VipInfoBean vip_info) {
            this.vip_info = vip_info;
        }

        public static class VipInfoBean {

            public String vip_name;//会员名称
            /**
             * The start and end times are kept as text and never parsed or compared here, so any
             * expiry check has to parse them first.
             */
            public String end_time; //会员到期时间
            public String start_time;//会员开始时间
            public String vip_pay_page;//会员支付页面
            /**
             * Because vip_flag is a primitive int, a reply without it reads as 0, which looks the
             * same as an explicit 0.
             */
            public int vip_flag;//当前会员状态

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getVip_flag() {
                return vip_flag;
            }

            public String getVip_name() {
                return vip_name;
            }

            public String getVip_pay_page() {
                return vip_pay_page;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setVip_flag(int vip_flag) {
                this.vip_flag = vip_flag;
            }

            public void setVip_name(String vip_name) {
                this.vip_name = vip_name;
            }

            public void setVip_pay_page(String vip_pay_page) {
                this.vip_pay_page = vip_pay_page;
            }
        }
    }
}
