/*
 * Holds one security message record: ids for the message, device, family and user, the device
 * type, read state, text, time, params, sequence, push flag and four extra int values. The string
 * constants give the column names of the persisted fields. The getters and setters pass values
 * straight through without checks. equals and hashCode are overridden only to delegate to BaseBo,
 * so none of the fields declared here change how instances compare.
 */
package com.zenlavex.homemate.bo;

public class MessageSecurity extends BaseBo {
    /**
     * 数据库字段MessageSecurityId
     */
    public static final transient String MESSAGE_SECURITY_ID = "messageSecurityId";

    /**
     * 数据库字段ReadType
     */
    public static final transient String READ_TYPE = "readType";



    /**
     * 数据库字段Text
     */
    public static final transient String TEXT = "text";

    /**
     * 数据库字段Time
     */
    public static final transient String TIME = "time";

    /**
     * 数据库字段Params
     */
    public static final transient String PARAMS = "params";

    /**
     * 数据库字段DeviceType
     */
    public static final transient String DEVICE_TYPE = "deviceType";

    /**
     * 数据库字段Sequence
     */
    public static final transient String SEQUENCE = "sequence";


    /**
     * The string is all lowercase "ispush", unlike the isPush field name and the "isPush" used by
     * MessageCommon and MessagePush.
     */
    public static final transient String ISPUSH = "ispush";

    /**
     *默认序列ID
     */
    public static final long serialVersionUID=-2895876285372036826L;

    /**
     * Only messageSecurityId, deviceType, readType, text, time, params, sequence and isPush have a
     * column constant here; the remaining fields have none.
     */
    public String messageSecurityId;
    public int deviceType;
    public String deviceId;
    public String familyId;
    public String userId;
    public int readType;
    public String text;
    public int time;
    public String params;
    public int sequence;
    /** 是否推送 */
    public int isPush;
    /**
     * value1 to value4 have no column constant and no use in this class; they stay 0 unless set.
     */
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getFamilyId() {
        return familyId;
    }
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }


    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }



    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMessageSecurityId() {
        return messageSecurityId;
    }

    public void setMessageSecurityId(String messageSecurityId) {
        this.messageSecurityId = messageSecurityId;
    }

    public int getReadType() {
        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }





    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    /**
     * Delegates to BaseBo, so two instances are equal only as BaseBo defines it; the fields of
     * this class take no part unless BaseBo compares them.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
