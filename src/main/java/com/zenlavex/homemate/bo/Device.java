/*
 * A device record: global device id, name, room, app-side and IR ids, type and sub-type,
 * manufacturer, version, model, addresses, endpoint, profile and zone. A set of transient fields
 * holds display data (floor, room name, sequence, flags) that Java serialization does not write.
 * equals compares a chosen set of text and int fields, and hashCode mixes only int fields also
 * checked in equals, so equal devices share a hash.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 设备实体类。
 * <p>
 *
 * @deviceId 设备Id
 * @appDeviceId app设备id
 * @deviceType 设备类型
 * @deviceName 设备名称
 * @roomId 房间Id
 * @updateTime 更新时间
 */
public class Device extends BaseBo {

    /**
     * Own serialization version for Device, separate from BaseBo's.
     */
    public static final long serialVersionUID = 3527617126903061461L;

    public static final transient String DEVICE_NAME = "deviceName";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String ROOM_ID = "roomId";
    public static final transient String APP_DEVICE_ID = "appDeviceId";
    public static final transient String IR_DEVICE_ID = "irDeviceId";
    public static final transient String DEVICE_TYPE = "deviceType";
    public static final transient String VERSION = "version";
    public static final transient String COMPANY = "company";
    public static final transient String EXT_ADDR = "extAddr";
    public static final transient String BLUE_EXT_ADDR = "blueExtAddr";
    public static final transient String MODEL = "model";
    public static final transient String IS_PRESET = "isPreset";
    public static final transient String END_POINT = "endpoint";
    public static final transient String PROFILE_ID = "profileID";
    public static final transient String SUB_DEVICE_TYPE = "subDeviceType";
    /**
     * Key strings for the fields below. DEVICE_ID itself comes from BaseBo.
     */
    public static final transient String ZONE_ID = "zoneId";
    /**
     * 设备id(基本&全局唯一)
     */
    public String deviceId;
    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * 所属的房间Id
     */
    public String roomId;
    /**
     * app与宿主的连接设备id
     */
    public int appDeviceId;
    /**
     * 闪联的设备Id.
     */
    public String irDeviceId;
    /**
     * 设备的类型
     */
    public int deviceType;
    /**
     * 厂家信息
     */
    public String company;
    /**
     * 当前设备的版本号
     */
    public String version;
    /**
     * 当前蓝牙设备的mac地址
     */
    public String blueExtAddr = "";
    /**
     * 当前模块的长地址
     */
    public String extAddr;
    /**
     * 设备的型号，由1、2、3、4组成。1代表硬件版本号，2代表厂商，3代表硬件型号。4//////代表额外信息。
     */
    public String model = "";
    /**
     * 是否为预设设备，默认为1，1代表预设，0代表非预设。
     */
    public int isPreset;
    /**
     * 设备的端口
     */
    public int endpoint;
    /**
     * 设备的档次。根据此属性可以区分是Zigbee设备还是WiFi设备。
     */
    public int profileID;
    /**
     * 设备的序号
     */
    public transient int sequence;
    /**
     * 红外产品的默认功能标识(标记使用智能设置时的主要显示控件)
     */
    public transient int commonFlag;
    /**
     * 设备的区域信息
     */
    public transient String floorId;
    /**
     * 设备的楼层名称
     */
    public transient String floorName;
    /**
     * 设备所属的房间名称
     */
    public transient String roomName;
    /**
     * 设备是否存在组态
     */
    public transient int saveReminderFlag;

    /**
     * 设备所属的子类
     */
    public int subDeviceType;
    /**
     * 单火开关的区分([只有单火开关才有，有10,1a,1b三种，其中10是1，1a,1b是(2和3)])
     */
    public int zoneId;

    /**
     * Compares identity and address text, names, ids, type and flag fields. Neither sequence,
     * version, isPreset, subDeviceType, blueExtAddr nor the floor and room names take part.
     * hashCode is built from the integer fields compared here.
     */
    @Override
    public boolean equals(Object object) {
        // A null argument returns false. Any object that is not a Device throws ClassCastException
        // on the cast below.
        if (object == null)
            return false;
        Device device = (Device) object;
        // Replaces null fields on this object with "" before comparing, so a call to equals can
        // change the object's own state. extAddr is not replaced.
        if (deviceId == null) {
            deviceId = "";
        }
        if (deviceName == null) {
            deviceName = "";
        }
        if (roomId == null) {
            roomId = "";
        }
        if (irDeviceId == null) {
            irDeviceId = "";
        }
        if (company == null) {
            company = "";
        }
        if (model == null) {
            model = "";
        }
        // Both commonFlag and saveReminderFlag are transient, so after a round trip through
        // serialization both sides compare as 0.
        return StringUtil.isTextEqual(deviceId, device.getDeviceId())
                && StringUtil.isTextEqual(extAddr, device.getExtAddr())
                && StringUtil.isTextEqual(deviceName, device.getDeviceName())
                && StringUtil.isTextEqual(roomId, device.getRoomId())
                && StringUtil.isTextEqual(irDeviceId, device.getIrDeviceId())
                && StringUtil.isTextEqual(company, device.getCompany())
                && StringUtil.isTextEqual(model, device.getModel())
                && endpoint == device.getEndpoint()
                && profileID == device.getProfileID()
                && appDeviceId == device.getAppDeviceId()
                && deviceType == device.getDeviceType()
                && zoneId == device.getZoneId()
                && commonFlag == device.getCommonFlag()
                && saveReminderFlag == device.getSaveReminderFalg();
    }

    @Override
    public int hashCode() {
        // Example: endpoint 1 with all other fields at 0 gives 1*31^6 = 887,503,681. Overflow
        // simply wraps around.
        int result = endpoint;
        result = 31 * result + profileID;
        result = 31 * result + appDeviceId;
        result = 31 * result + deviceType;
        result = 31 * result + zoneId;
        result = 31 * result + commonFlag;
        result = 31 * result + saveReminderFlag;
        return result;
    }

    @Override
    public String toString() {
        // Uses getCreateTime and getUpdateTime, so a time string that cannot be parsed makes
        // toString throw.
        return "Device{" +
                "uid=" + getUid() +
                ", deviceName=" + deviceName +
                ", deviceId=" + deviceId +
                ", appDeviceId=" + appDeviceId +
                ", deviceType=" + deviceType +
                ", subDeviceType=" + subDeviceType +
                ", roomId=" + roomId +
                ", company='" + company + '\'' +
                ", delFlag=" + getDelFlag() +
                ", extAddr='" + extAddr + '\'' +
                ", blueExtAddr='" + blueExtAddr + '\'' +
                ", isPreset='" + isPreset + '\'' +
                ", endpoint=" + endpoint +
                ", irDeviceId=" + irDeviceId +
                ", sequence=" + sequence +
                ", version=" + version +
                ", model='" + model + '\'' +
                ", createTime=" + getCreateTime() + "(" + DateUtil.millisecondToDateString(getCreateTime()) + ")" +
                ", updateTime=" + getUpdateTime() + "(" + DateUtil.millisecondToDateString(getUpdateTime()) + ")" +
                ", userName=" + getUserName() +
                '}' + " ";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getExtAddr() {
        return this.extAddr;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }


    public String getBlueExtAddr() {
        return blueExtAddr;
    }

    public void setBlueExtAddr(String blueExtAddr) {
        this.blueExtAddr = blueExtAddr;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getIrDeviceId() {
        return irDeviceId;
    }

    public void setIrDeviceId(String irDeviceId) {
        this.irDeviceId = irDeviceId;
    }

    public int getAppDeviceId() {
        return appDeviceId;
    }

    public void setAppDeviceId(int appDeviceId) {
        this.appDeviceId = appDeviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getIsPreset() {
        return isPreset;
    }

    public void setIsPreset(int isPreset) {
        this.isPreset = isPreset;
    }

    public int getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public void setSubDeviceType(int subDeviceType) {
        this.subDeviceType = subDeviceType;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public long getCreateTime() {

        // Only delegates to BaseBo, so the seconds-or-string rule applies unchanged.
        return super.getCreateTime();
    }

    public int getCommonFlag() {
        return commonFlag;
    }

    public void setCommonFlag(int common) {
        this.commonFlag = common;
    }

    /**
     * This getter and the setter below read and write saveReminderFlag. equals calls this getter
     * on the other device.
     */
    public int getSaveReminderFalg() {
        return saveReminderFlag;
    }

    public void setSaveReminderFalg(int saveReminderFlag) {
        this.saveReminderFlag = saveReminderFlag;
    }

}
