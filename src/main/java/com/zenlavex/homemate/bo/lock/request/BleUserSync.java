package com.zenlavex.homemate.bo.lock.request;

import com.zenlavex.homemate.ble.core.BaseBleCmd;

import java.io.Serializable;

/**
 * 获取GW上所有相同用户的 ID，以及指纹,卡,密码 ID
 * 用于同步前获取列表对比是否一致,产生差异后要把差异信息同步给锁
 * get all {gw user id , eKey id , RF card id , password id}
 */
public class  BleUserSync extends BaseBleCmd {
    /**
     * This is a primitive long, so a command sent without setting it carries 0.
     */
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 锁指令--获取家庭所有用户
     */
    public static class BleUser implements Serializable {

        /**
         * Vihome userID of all admin and member,maybe both Ble user and Zigbee user
         */
        public int id;

        /**
         * userId & pw1,4位长度
         */
        public String identify;

        public int getId() {
            return id;
        }

        public String getIdentify() {
            return identify;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }


    }

    /**
     * This class is Serializable like BleUser, so any field added here must also be serializable
     * or writing an instance fails. identify holds one of the tagged forms listed below.
     */
    public static class BleUserAuth implements Serializable {

        /**
         * user authorize id
         */
        public int authorizedId;

        /**
         * identify details for Ble ,fingerPrint,password(12DigitPN),RFCard, pw2
         * <string> {
         * <item>1234</item>
         * <item>#eKey:userId:1234#</item>
         * <item>?ID:99998888#</item>
         * <item>*password:userId:123456#</item>
         * <item>~password2:userId:654321#</item>
         * </string>
         */
        public String identify;

        public int getAuthorizedId() {
            return authorizedId;
        }

        public String getIdentify() {
            return identify;
        }

        public void setAuthorizedId(int authorizedId) {
            this.authorizedId = authorizedId;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }


    }

}
