/*
 * Family-scoped authorization record: which object id an int authority type applies to, whether it
 * is granted (as an int), and the int range that says what kind of object that id is. Values are
 * stored as given, and no setter checks the documented codes.
 */
package com.zenlavex.homemate.bo.authority;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

/**
 * 权限表
 */
public class HomeMateAuthority extends BaseBo implements Serializable {
    /**
     * Key strings equal to the field names. familyId has no constant here.
     */
    public static final transient String AUTHORITY_ID = "authorityId";
    public static final transient String OBJ_ID = "objId";
    public static final transient String AUTHORITY_TYPE = "authorityType";
    public static final transient String IS_AUTHORIZED = "isAuthorized";
    public static final transient String AUTHORITY_RANGE = "authorityRange";

    /**
     * 权限ID
     */
    public String authorityId;

    /**
     * 家庭Id
     */
    public String familyId;

    /**
     * 区域、楼层、房间或设备Id
     */
    public String objId;

    /**
     * 权限类型：
     * 1,表示设备控制
     * 2,表示改变设备相关信息
     * 3,表示改变执行场景的权限
     * 4,分享权限
     * 5，设置软件转发权限
     */
    public int authorityType;

    /**
     * 是否授权，1表示是，0表示否
     */
    public int isAuthorized;

    /**
     * 权限作用域如下：
     * 1代表全家
     * 2代表楼层
     * 3代表房间
     * 4代表设备
     * 5代表场景
     */
    public int authorityRange;

    public String getAuthorityId() {
        return authorityId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getObjId() {
        return objId;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    /**
     * An int flag, not a boolean. The field comment reads 1 as granted and 0 as not, but any int
     * passes through unchanged.
     */
    public int getIsAuthorized() {
        return isAuthorized;
    }

    public int getAuthorityRange() {
        return authorityRange;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

    public void setIsAuthorized(int isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setAuthorityRange(int authorityRange) {
        this.authorityRange = authorityRange;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes and ints are not. uid comes from BaseBo via
        // getUid, so a null uid prints as 'null'.
        return "HomeMateAuthority{" + "authorityId='" + authorityId
                + '\'' + ", familyId='" + familyId + '\'' + ", uid='" + getUid() + '\''
                + ", objId='" + objId + '\'' + ", authorityType=" + authorityType
                + ", isAuthorized=" + isAuthorized
                + ", authorityRange=" + authorityRange + '}';
    }
}
