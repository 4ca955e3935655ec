/*
 * Serializable bean for one linkage condition. It holds the device and member ids, linkage type,
 * condition, status type, value, key number and key action, a status, a lazily created list of
 * sub-conditions and a transient tag. The two static comparisons match conditions by content only
 * and ignore the ids and create time: isEqual treats null as matching only null, and
 * isEqualByLocal compares strings through StringUtil.isTextEqual. equals and hashCode also cover
 * the condition and linkage ids and create time, and equals also compares uid. As a side effect,
 * equals writes empty strings into this object's null id fields.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 场景条件对象
 * 与场景条件信息表对应
 */
public class LinkageCondition extends BaseBo implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized conditions unreadable.
     */
    public static final long serialVersionUID = -6977674424709188528L;
    /**
     * Key names for this object's values; all except BINDEDDEVICEID equal a field name of this
     * class.
     */
    public static final transient String LINKAGECONDITIONID = "linkageConditionId";
    public static final transient String LINKAGEID = "linkageId";
    public static final transient String LINKAGETYPE = "linkageType";
    public static final transient String CONDITION = "condition";
    public static final transient String BINDEDDEVICEID = "bindedDeviceId";
    public static final transient String STATUSTYPE = "statusType";
    public static final transient String VALUE = "value";
    public static final transient String KEY_NO = "keyNo";
    public static final transient String KEY_ACTION = "keyAction";
    public static final transient String AUTHORIZEDID = "authorizedId";
    /**
     * 场景条件标识
     */
    public String linkageConditionId = "";
    /**
     * 场景标识
     */
    public String linkageId;
    /**
     * 场景条件类型
     */
    public int linkageType;
    /**
     * 条件
     */
    public int condition;
    /**
     * 设备标识
     */
    public String deviceId = "";
    /**
     * 设备状态类型
     */
    public int statusType;
    /**
     * 设备状态值
     */
    public int value;
    /**
     * 设备按键编号
     */
    public int keyNo;
    /**
     * 设备按键动作
     */
    public int keyAction;
    /**
     * 家庭成员标识
     */
    public String authorizedId;
    /**
     * status is outside equals, hashCode and both static comparisons, so conditions that differ
     * only in status compare equal.
     */
    public int status;

    /**
     * Creates and stores an empty list when none is set, so callers never get null and can add to
     * the returned list directly.
     */
    public List<LinkageCondition> getSubLinkageConditions() {
        if (subLinkageConditions == null) {
            subLinkageConditions = new ArrayList<>();
        }
        return subLinkageConditions;
    }

    /**
     * Stores the given list as is; a null here is replaced by a new empty list on the next get.
     */
    public void setSubLinkageConditions(List<LinkageCondition> subLinkageConditions) {
        this.subLinkageConditions = subLinkageConditions;
    }

    /**
     * Transient, so sub-conditions are not serialized and the list is null after deserialization
     * until the getter recreates it.
     */
    public transient List<LinkageCondition> subLinkageConditions;

    /**
     * 用于存放标识
     */
    public transient String tag;

    /**
     * Leaves linkageConditionId and deviceId at their empty-string defaults and the other strings
     * null.
     */
    public LinkageCondition() {
    }

    /**
     * Create time is set through the base setter; status, tag and sub-conditions stay unset, and a
     * null deviceId argument replaces the empty default.
     */
    public LinkageCondition(String linkageConditionId, String linkageId, int linkageType, int condition, String deviceId, int statusType, int value, int keyNo, int keyAction, long createTime, String authorizedId) {
        this.linkageConditionId = linkageConditionId;
        this.linkageId = linkageId;
        this.linkageType = linkageType;
        this.condition = condition;
        this.deviceId = deviceId;
        this.statusType = statusType;
        this.value = value;
        this.keyNo = keyNo;
        this.keyAction = keyAction;
        this.setCreateTime(createTime);
        this.authorizedId = authorizedId;
    }

    /**
     * 判断两个场景条件对应的设备标识、家庭成员标识、条件类型、条件、设备状态类型、按键编号、按键动作、值是否相同
     *
     * @param obj1 场景条件对象1
     * @param obj2 场景条件对象2
     * @return true相同，false不同
     */
    public static boolean isEqual(LinkageCondition obj1, LinkageCondition obj2) {
        boolean equal = true;
        // Two nulls count as equal; if exactly one side is null, the result is unequal.
        if (obj1 == null && obj2 == null) {
            return true;
        } else if (obj1 == null || obj2 == null) {
            return false;
        }
        // deviceId and authorizedId are compared null-safely; a null matches only another null.
        if (!(obj1.getDeviceId() == null ? obj2.getDeviceId() == null : obj1.getDeviceId().equals(obj2.getDeviceId()))
                || !(obj1.getAuthorizedId() == null ? obj2.getAuthorizedId() == null : obj1.getAuthorizedId().equals(obj2.getAuthorizedId()))
                || obj1.getLinkageType() != obj2.getLinkageType()
                || obj1.getCondition() != obj2.getCondition()
                || obj1.getStatusType() != obj2.getStatusType()
                || obj1.getKeyNo() != obj2.getKeyNo()
                || obj1.getKeyAction() != obj2.getKeyAction()
                || obj1.getValue() != obj2.getValue()
                ) {
            equal = false;
        }

        return equal;
    }

    /**
     * Compares the same eight values as isEqual, but both id strings go through
     * StringUtil.isTextEqual instead of a null-safe equals; ids and create time are again ignored.
     */
    public static boolean isEqualByLocal(LinkageCondition oldCondition, LinkageCondition newCondition) {
        boolean equal = true;
        if (oldCondition == null && newCondition == null) {
            return true;
        } else if (oldCondition == null || newCondition == null) {
            return false;
        }
        if (!StringUtil.isTextEqual(oldCondition.getDeviceId(), newCondition.getDeviceId())
                || !StringUtil.isTextEqual(oldCondition.getAuthorizedId(), newCondition.getAuthorizedId())
                || oldCondition.getLinkageType() != newCondition.getLinkageType()
                || oldCondition.getCondition() != newCondition.getCondition()
                || oldCondition.getStatusType() != newCondition.getStatusType()
                || oldCondition.getValue() != newCondition.getValue()
                || oldCondition.getKeyNo() != newCondition.getKeyNo()
                || oldCondition.getKeyAction() != newCondition.getKeyAction()) {
            equal = false;
        }

        return equal;
    }

    /**
     * 判断两个条件是否相等
     */
    @Override
    public boolean equals(Object o) {
        // Null or any non-LinkageCondition yields false before any field is touched.
        if (o == null) {
            return false;
        } else if (!(o instanceof LinkageCondition)) {
            return false;
        }
        LinkageCondition temp = (LinkageCondition) o;
        // The other side's values are read into locals, so its null ids can be defaulted below
        // without changing that object.
        String uid = temp.getUid();
        String linkageConditionId = temp.getLinkageConditionId();
        String linkageId = temp.getLinkageId();
        String deviceId = temp.getDeviceId();
        String authorizedId = temp.getAuthorizedId();
        //当联动条件标识或者联动标识或设备标识或家庭成员标志为空时,给他们一个默认的值(空字符串)
        if (this.linkageConditionId == null) {
            // Unlike the locals below, these writes change this object's own fields, so after a
            // call to equals its null ids stay as empty strings.
            this.linkageConditionId = "";
        }
        if (this.linkageId == null) {
            this.linkageId = "";
        }
        if (this.deviceId == null) {
            this.deviceId = "";
        }
        if (this.authorizedId == null) {
            this.authorizedId = "";
        }

        if (linkageConditionId == null) {
            linkageConditionId = "";
        }
        if (linkageId == null) {
            linkageId = "";
        }
        if (deviceId == null) {
            deviceId = "";
        }
        if (authorizedId == null) {
            authorizedId = "";
        }
        // Null and empty ids count as the same here: a condition with linkageId null equals one
        // with linkageId "" when everything else matches. uid goes through StringUtil.isTextEqual,
        // and create time must match exactly.
        return this.linkageConditionId.equals(linkageConditionId)
                && this.linkageId.equals(linkageId)
                && this.deviceId.equals(deviceId)
                && this.authorizedId.equals(authorizedId)
                && StringUtil.isTextEqual(uid, this.getUid())
                && this.linkageType == temp.getLinkageType()
                && this.condition == temp.getCondition()
                && this.statusType == temp.getStatusType()
                && this.value == temp.getValue()
                && this.keyNo == temp.getKeyNo()
                && this.keyAction == temp.getKeyAction()
                && this.getCreateTime() == temp.getCreateTime();
    }

    public String getAuthorizedId() {
        return authorizedId;
    }

    public int getCondition() {
        return condition;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getKeyAction() {

        return keyAction;
    }

    public int getKeyNo() {
        return keyNo;
    }

    public String getLinkageConditionId() {
        return linkageConditionId;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getTag() {
        return tag;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds in the fields equals compares, except uid, through the base
        // getHashCode. Adding a field that equals ignores would give equal objects different
        // codes.
        int code = 0;
        code = getHashCode(code, linkageConditionId);
        code = getHashCode(code, linkageId);
        code = getHashCode(code, deviceId);
        code = getHashCode(code, authorizedId);
        code = getHashCode(code, linkageType);
        code = getHashCode(code, condition);
        code = getHashCode(code, statusType);
        code = getHashCode(code, value);
        code = getHashCode(code, keyNo);
        code = getHashCode(code, keyAction);
        code = getHashCode(code, getCreateTime());
        return code;
    }

    public void setAuthorizedId(String authorizedId) {
        this.authorizedId = authorizedId;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setKeyAction(int keyAction) {
        this.keyAction = keyAction;
    }

    public void setKeyNo(int keyNo) {
        this.keyNo = keyNo;
    }

    public void setLinkageConditionId(String linkageConditionId) {
        this.linkageConditionId = linkageConditionId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Prints status but not tag or sub-conditions, then appends the base toString.
     */
    @Override
    public String toString() {
        return "LinkageCondition{" +
                "linkageConditionId='" + linkageConditionId + '\'' +
                ", linkageId='" + linkageId + '\'' +
                ", linkageType=" + linkageType +
                ", condition=" + condition +
                ", deviceId='" + deviceId + '\'' +
                ", statusType=" + statusType +
                ", value=" + value +
                ", keyNo=" + keyNo +
                ", keyAction=" + keyAction +
                ", authorizedId='" + authorizedId + '\'' +
                ", status='" + status + '\'' +
                "} " + super.toString();
    }
}
