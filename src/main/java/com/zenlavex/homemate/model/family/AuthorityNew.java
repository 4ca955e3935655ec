/*
 * Serializable entity for one authority record. It ties an authority id to a family, a user and an
 * object id, and carries an integer authority type. The public fields are also reachable through
 * plain getters and setters. Three string constants match the names of the authorityId,
 * authorityType and objId fields.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.BaseBo;

/**
 * 新的权限实体
 */
public class AuthorityNew extends BaseBo {

    /**
     * Explicit serialVersionUID, compared when a serialized instance is read back.
     */
    public static final long serialVersionUID = -7778298740547071804L;

    /**
     * Static, so these names are not part of any instance's serialized state.
     */
    public static final transient String AUTHORITY_ID = "authorityId";
    public static final transient String AUTHORITY_TYPE = "authorityType";
    public static final transient String OBJ_ID = "objId";

    public String authorityId;
    public String familyId;
    public String userId;
    public String objId;
    /**
     * 权限类型
     */
    public int authorityType;

    /**
     * Lists the five fields and then appends the superclass's toString, so inherited state shows
     * in logs as well.
     */
    @Override
    public String toString() {
        return "AuthorityNew{" +
                "authorityId='" + authorityId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", userId='" + userId + '\'' +
                ", objId='" + objId + '\'' +
                ", authorityType=" + authorityType +
                "} " + super.toString();
    }

    public String getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public int getAuthorityType() {
        return authorityType;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }


}
