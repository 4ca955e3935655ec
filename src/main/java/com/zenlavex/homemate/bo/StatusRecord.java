/*
 * Holds one status or notice message from a device, mostly door lock events. It carries a message
 * id, time, type code, text, device, user and family ids, two sequence numbers, four unnamed int
 * values, a read type, a push flag and a device type. Each of these has a plain getter and setter.
 * doorUser has no setter; getDoorUser fills it on demand from DoorUserDao, looked up by this
 * record. toString prints the doorUser field as it was last loaded, so it shows null until
 * getDoorUser has been called once on that object.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.dao.DoorUserDao;

/**
 * @ClassName: StatusRecord
 * @Description:
 * 1、消息Id：messageId 唯一，不同设备给出不同的Id，全长18位。
 * 2、时间：time，最后一次修改时间，表示当前门锁状态的到达时间，APP显示时需要对时间进行“相对时间”的格式化。
 * 3、UID：uid，logid上传logid的用户ID UID。
 * 4、MsgID：分类消息ID，主要对应私有协议MsgID。
 * (1)    撤防
 * (2)    布防
 * (3)    锁门
 * (4)    开门
 * (5)    门打开
 * (6)    门关闭
 * (7)    门未关
 * (8)    蓝牙开锁
 * (9)    密码开锁
 * (10)  指纹开锁
 * (11)   机械钥匙开锁
 * (12)  卡片开锁
 * (13)  蓝牙关锁
 * (14)  密码关锁
 * (15)  指纹关锁
 * (16)  机械钥匙关锁
 * (17)  卡片关锁
 * (18)  锁门方式反锁
 * (19)  分享主人
 * (20)  分享成员
 * (21)  电量不足
 * (22)  电量耗尽
 * (23)  撬锁报警解除
 * (24)  低电量警告解除
 * (25)  低电量警告
 * (26)  引擎故障警告
 * (27)  防撬报警
 * (28)  电池电量低
 * (29)  引擎故障
 * (30)  阻止反锁
 * (31)  门锁机误操作
 * (32)  门锁机工作超时
 * (33)  门锁机回位异常
 * (34)  验证失败超限报警
 * <p>
 * 5、分类消息Tag：text，格式化后的状态字符。
 * <p>
 * 6、分类消息序号：classifiedSequence，相同MsgID的分类消息按照时间先后被分类消息系统进行分类序号编号（从1开始）。
 * <p>
 * 7、关于readType
 * （1）状态信息，比如撤防，布防，开门，关门等状态，需要记录最后一条状态的最后阅读时间
 * （2）提示信息，除了状态以外的其他信息，比如开锁操作记录，电池电量低，占用告警等，需要在一个周期内（1天或N天）内，记录未阅读的总条数
 * //1 状态信息 (readtype–1   自动阅读 标识此状态信息已阅读)
 * //2 提示信息（readtype–2   未读状态，需要阅读才自动更改成 1）
 */
public class StatusRecord extends BaseBo {

    public static final long serialVersionUID = 3767186046873301115L;
    public static final transient String STATUS_RECORD_LIST = "statusRecordList";
    public static final transient String MESSAGE_ID = "messageId";
    public static final transient String TIME = "time";
    public static final transient String READTYPE = "readType";
    public static final transient String TYPE = "type";
    public static final transient String TEXT = "text";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String CLASSIFIED_SEQUENCE = "classifiedSequence";
    public static final transient String ISPUSH = "isPush";
    public static final transient String DEVICETYPE = "deviceType";

    public String messageId;
    /**
     * An int holds at most 2,147,483,647, so it can hold seconds since 1970 but not milliseconds.
     */
    public int time;
    public int type;
    public int sequence;
    public String text;
    public String deviceId;
    public String userId;

    public int classifiedSequence;
    public String familyId;

    public int readType;

    /**
     * Four unnamed int slots; nothing in this class gives them a meaning or a range.
     */
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int isPush;
    /**
     * Transient, so serialization leaves the door user out; it is not stored with the record but
     * loaded again by getDoorUser.
     */
    public transient DoorUserData doorUser;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getReadType() {
        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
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

    public int getClassifiedSequence() {
        return classifiedSequence;
    }

    public void setClassifiedSequence(int classifiedSequence) {
        this.classifiedSequence = classifiedSequence;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public DoorUserData getDoorUser() {
        // Queries the DoorUserDao singleton on every call, without reusing an earlier result, and
        // overwrites the cached field with whatever the lookup returns.
        doorUser = DoorUserDao.getInstance().getDoorUserByRecord(this);
        return doorUser;
    }

    /**
     * Prints every field, with doorUser as currently cached, then BaseBo's toString; it never
     * starts the lookup itself.
     */
    @Override
    public String toString() {
        return "StatusRecord{" +
                "messageId='" + messageId + '\'' +
                ", userId='" + userId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", text='" + text + '\'' +
                ", readType=" + readType +
                ", time=" + time +
                ", deviceType=" + deviceType +
                ", type=" + type +
                ", classifiedSequence=" + classifiedSequence +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", sequence=" + sequence +
                ", isPush=" + isPush +
                ", doorUser=" + doorUser +
                "} " + super.toString();
    }
}
