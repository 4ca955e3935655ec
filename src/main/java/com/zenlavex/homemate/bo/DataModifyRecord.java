/*
 * A record of one change made over the network: which item and unique id it touches, the kind of
 * change, the value and parameter text, how much of it was modified, a data type, and the family,
 * device and user it belongs to. It extends BaseBo and adds getters and setters.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * @ClassName DataModifyRecord
 * @Description 联网修改记录表的实体类
 */
public class DataModifyRecord extends BaseBo implements Serializable {

    /**
     * The constant is named UNIQUE_ID but holds "itemUniqueId", the same spelling as the field.
     */
    public static final transient String UNIQUE_ID = "itemUniqueId";

    public static final transient String ITEM = "item";
    public static final transient String VALUE = "value";
    public static final transient String PARAM = "param";
    /**
     * Key strings for the fields below. The family, device and user keys come from BaseBo as
     * FAMILY_ID, DEVICE_ID and USER_ID.
     */
    public static final transient String MODIFIED_RECORD = "modifiedRecord";
    public static final transient String DATA_TYPE = "dataType";
    public static final transient String MODIFY_TYPE = "modifyType";

    public String itemUniqueId;
    public int modifyType;//操作类型：0为增加或修改，1为删除
    /**
     * Stored as a String, with no format or parsing applied in this class.
     */
    public String item;
    public String value;
    public String param;
    public int modifiedRecord;//0 未修改，1部分修改，2完全修改
    public String dataType;
    /**
     * Declared here, not in BaseBo, which only provides the key strings for these three ids.
     */
    public String familyId;
    public String deviceId;
    public String userId;

    public String getItemUniqueId() {
        return itemUniqueId;
    }

    public void setItemUniqueId(String itemUniqueId) {
        this.itemUniqueId = itemUniqueId;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getModifiedRecord() {
        return modifiedRecord;
    }

    public void setModifiedRecord(int modifiedRecord) {
        this.modifiedRecord = modifiedRecord;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints modifiedRecord inside quotes even though it is an int. The inherited BaseBo
        // fields are not included.
        return "DataModifyRecord{" +
                "itemUniqueId='" + itemUniqueId + '\'' +
                ", modifyType=" + modifyType +
                ", item='" + item + '\'' +
                ", value='" + value + '\'' +
                ", param='" + param + '\'' +
                ", modifiedRecord='" + modifiedRecord + '\'' +
                ", dataType='" + dataType + '\'' +
                ", familyId='" + familyId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
