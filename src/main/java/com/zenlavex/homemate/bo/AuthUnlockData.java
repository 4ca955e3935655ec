/*
 * Records one authorized-unlock grant for a device: who was granted, the grantor's phone and
 * nickname, the grant time, how many unlocks are allowed and already used, its status and whether
 * the SMS was resent. Fields are public with getters and setters; two of them also have boolean
 * views, isSmsResend over the 0/1 int and isAuthOnce over the allowed count. toString prints the
 * fields plus the uid from getUid instead of appending super.toString().
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 授权解锁实体
 */
public class AuthUnlockData extends BaseBo implements Serializable {
    /**
     * The class implements Serializable directly, so this fixed serialVersionUID decides whether
     * earlier serialized forms still load; changing it makes them fail with InvalidClassException.
     */
    public static final long serialVersionUID = -2422246943610223481L;
    public final static transient String AUTHORIZED_UNLOCK_ID = "authorizedUnlockId";
    public final static transient String AUTHORIZED_ID = "authorizedId";
    public final static transient String IS_SMS_RESEND = "isSmsResend";
    public final static transient String TIME = "time";
    public final static transient String NUMBER = "number";
    public final static transient String START_TIME = "startTime";
    public final static transient String AUTHORIZE_STATUS = "authorizeStatus";
    public final static transient String UNLOCK_NUM = "unlockNum";
    public final static String AUTHORIZER = "authorizer";
    public final static transient String PHONE = "phone";
    //授权开锁记录ID
    public String authorizedUnlockId;
    //设备ID
    public String deviceId;
    //授权用户ID
    public int authorizedId;
    //授权人手机号码
    public String phone;
    //授权时间
    public int time;
    //授权次数，1表示只授权1次
    public int number;
    //授权开始时间
    public int startTime;
    //授权已开锁次数
    public int unlockNum;
    //授权状态
    public int authorizeStatus;
    //是否重新发送短信 未发送0，发送1
    public int isSmsResend;
    //授权人昵称
    public String authorizer;

    public String getAuthorizedUnlockId() {
        return authorizedUnlockId;
    }

    public void setAuthorizedUnlockId(String authorizedUnlockId) {
        this.authorizedUnlockId = authorizedUnlockId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }

    public int getAuthorizeStatus() {
        return authorizeStatus;
    }

    public void setAuthorizeStatus(int authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public int getIsSmsResend() {
        return isSmsResend;
    }

    public void setIsSmsResend(int isSmsResend) {
        this.isSmsResend = isSmsResend;
    }

    /**
     * Boolean overload of the setter: true stores 1 and false stores 0, the two values the field
     * comment lists.
     */
    public void setIsSmsResend(boolean smsResend) {
        this.isSmsResend = smsResend ? 1 : 0;
    }

    /**
     * True only when the stored value is exactly 1; any other int, such as 2 or -1 set through the
     * int setter, reads as false.
     */
    public boolean isSmsResend() {
        return this.isSmsResend == 1;
    }

    public String getAuthorizer() {
        return authorizer;
    }

    public void setAuthorizer(String authorizer) {
        this.authorizer = authorizer;
    }

    /**
     * True only when number is exactly 1, so a grant with number 0 or 3 gives false; unlockNum is
     * not consulted, so a single-use grant that has already been used still reports true.
     */
    public boolean isAuthOnce() {
        return this.number == 1;
    }

    @Override
    public String toString() {
        // Ends with the uid read through getUid rather than with super.toString(); authorizer is
        // printed without the quotes that the other string fields get.
        return "AuthUnlockData{" +
                "authorizedUnlockId='" + authorizedUnlockId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", authorizedId=" + authorizedId +
                ", phone='" + phone + '\'' +
                ", time=" + time +
                ", number=" + number +
                ", startTime=" + startTime +
                ", unlockNum=" + unlockNum +
                ", authorizeStatus=" + authorizeStatus +
                ", isSmsResend=" + isSmsResend +
                ", authorizer=" + authorizer +
                ", uid=" + getUid() +
                "} ";
    }
}
