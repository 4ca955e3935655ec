/*
 * Holds one general message record. Its string constants name the persisted columns, and its
 * public fields hold the matching values. Callers fill the fields through the setters, or directly
 * because they are public, and read them back through the getters. The MessageParamUpgrade object
 * and value1 to value4 travel with the record but have no column name constant here. Nothing is
 * validated; int fields default to 0 and references default to null until assigned.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.bo.message.MessageParamUpgrade;

public class MessageCommon extends BaseBo {

    /**
     * 数据库字段MessageCommonId
     */
    public static final transient String MESSAGE_COMMON_ID = "messageCommonId";

    /**
     * 数据库字段ReadType
     */
    public static final transient String READ_TYPE = "readType";

    /**
     * 数据库字段Type
     */
    public static final transient String TYPE = "type";

    /**
     * 数据库字段Text
     */
    public static final transient String TEXT = "text";

    /**
     * 数据库字段Time
     */
    public static final transient String TIME = "time";

    /**
     * 数据库字段Os
     */
    public static final transient String OS = "os";

    /**
     * 数据库字段InfoType
     */
    public static final transient String INFOTYPE = "infoType";

    /**
     * 数据库字段VERSION
     */
    public static final transient String VERSION = "ver";

    /**
     * 数据库字段DeviceType
     */
    public static final transient String DEVICE_TYPE = "deviceType";

    /**
     * 数据库字段ClassifiedSequence
     */
    public static final transient String CLASSIFIEDSEQUENCE = "classifiedSequence";

    /**
     * 数据库字段Sequence
     */
    public static final transient String SEQUENCE = "sequence";

    /**
     * 数据库字段Params
     */
    public static final transient String PARAMS = "params";

    /**
     * Column names for rule and isPush, which have no Javadoc like the constants above.
     */
    public static final transient String RULE = "rule";

    public static final transient String IS_PUSH = "isPush";

    /**
     * Fixed serialization version id, so that serialized instances stay readable only while this
     * number is unchanged.
     */
    public static final long serialVersionUID = -8017847660877932811L;

    /**
     * Each public field below can be written directly as well as through its setter; the setters
     * add no checks.
     */
    public String messageCommonId;
    public int type;
    public int deviceType;
    public String familyId;
    public String userId;
    public int readType;
    public String text;
    public int time;
    public int infoType;
    public int classifiedSequence;
    public String deviceId;
    public int sequence;
    public String params;
    public String rule;
    /**
     * Kept as an object alongside the params string; no code here builds one from the other, so
     * each must be set on its own.
     */
    public MessageParamUpgrade messageParamUpgrade;
    /**
     * value1 to value4 have no column constant and no use in this class; they stay 0 unless set.
     */
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    /**
     * The value stored under the IS_PUSH column "isPush".
     */
    public int isPush;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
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

    public String getMessageCommonId() {
        return messageCommonId;
    }

    public void setMessageCommonId(String messageCommonId) {
        this.messageCommonId = messageCommonId;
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

    public int getClassifiedSequence() {
        return classifiedSequence;
    }

    public void setClassifiedSequence(int classifiedSequence) {
        this.classifiedSequence = classifiedSequence;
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

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public MessageParamUpgrade getMessageParamUpgrade() {
        return messageParamUpgrade;
    }

    public void setMessageParamUpgrade(MessageParamUpgrade messageParamUpgrade) {
        this.messageParamUpgrade = messageParamUpgrade;
    }


    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }
}
