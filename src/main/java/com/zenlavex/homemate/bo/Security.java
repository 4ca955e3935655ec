/*
 * Holds one security setting for a family: its id, name, arm state, triggered state, two type
 * codes and a linked device id. The key constants give the text names used for these fields.
 * equals compares the id, family, name and the four int fields; getSecurityName and
 * setSecurityName map to the field called name.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

/**
 * 安防的实体对象
 */
public class Security extends BaseBo {
    public static final transient String SECURITY_ID = "securityId";
    public static final transient String SECURITY_NAME = "name";
    public static final transient String SEC_TYPE = "secType";
    public static final transient String TYPE = "type";
    public static final transient String ISARM = "isArm";// 布防撤防
    public static final transient String ISOCCURRED = "isOccurred";// 是否触发

    public static final long serialVersionUID = -4360396041103975552L;
    public String securityId;
    public String familyId;
    public int isArm;// 布防撤防状态
    public int isOccurred;// 是否触发
    public String name;// 名称
    public int type;
    public int secType;//安防类型
    public String deviceId;

    @Override
    public boolean equals(Object o) {
        // 如果地址相等，肯定是同一个对象
        if (this == o) {
            return true;
        }

        // 先判断对象是否为空，然后判断它是否为Security类型
        if (null == o || Security.class != o.getClass()) {
            // Requires the exact class, so a subclass instance is never equal to a Security.
            return false;
        }

        // Null familyId, securityId, deviceId and name on this object are replaced by empty text
        // before comparing, and the change stays on the object.
        Security security = (Security) o;
        if (familyId == null) {
            familyId = "";
        }
        if (securityId == null) {
            securityId = "";
        }
        if (deviceId == null) {
            deviceId = "";
        }
        if (name == null) {
            name = "";
        }

        // deviceId is not part of the comparison, so two entries differing only in linked device
        // are equal. The other object's strings go to isTextEqual as they are.
        return StringUtil.isTextEqual(familyId, security.getFamilyId())
                && StringUtil.isTextEqual(securityId, security.getSecurityId())
                && StringUtil.isTextEqual(securityId, security.getSecurityId())
                && StringUtil.isTextEqual(name, security.getSecurityName())
                && isArm == security.getIsArm()
                && type == security.getType()
                && secType == security.getSecType()
                && isOccurred == security.getIsOccurred();

    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getIsArm() {
        return isArm;
    }

    public int getIsOccurred() {
        return isOccurred;
    }

    public int getSecType() {
        return secType;
    }

    public String getSecurityId() {
        return securityId;
    }

    /**
     * Reads the field called name, whose key constant is "name".
     */
    public String getSecurityName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setIsArm(int isArm) {
        this.isArm = isArm;
    }

    public void setIsOccurred(int isOccurred) {
        this.isOccurred = isOccurred;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setSecurityName(String securityName) {
        this.name = securityName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out deviceId and the BaseBo fields.
        return "SecurityRequest{" +
                "securityId='" + securityId + '\'' +
                ", securityName='" + name + '\'' +
                ",familyId=" + familyId +
                ", isArm=" + isArm +
                ",isOccurred=" + isOccurred +
                ", type=" + type +
                ", secType=" + secType +
                '}';
    }
}
