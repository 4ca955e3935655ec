/*
 * Sub-account authorization record: an id, the user it applies to, an int type, a room number and
 * an int level, with uid and other base fields from BaseBo. Getters and setters store values as
 * given, and no range is enforced on type or level.
 */
package com.zenlavex.homemate.bo.authority;

import com.zenlavex.homemate.bo.BaseBo;

/**
 * 子账户的权限表
 * 
 * Modify authorityType 1 means whether authorized to control device, 2 means
 * whether authorized to edit device, 3 means whether authorized to add device
 * into scene edit
 */

public class Authority extends BaseBo {

	public static final long serialVersionUID = -3161277643518868537L;
	/**
	 * Key strings for the fields. Each equals the Java field name, including the spelling
	 * authorityLever.
	 */
	public static final transient String AUTHORITY_ID = "authorityId";
	public static final transient String AUTHORITY_LEVER = "authorityLever";
	public static final transient String AUTHORITY_TYPE = "authorityType";
	public static final transient String ROOM_NO = "roomNo";

	/**
	 * 权限Id
	 */
	public String authorityId;
    /**
     * 用户ID
      */
    public String userId;
    /**
     * 权限类型：1 对该房间权限，2对改变设备名称、房间、图标，3改变执行场景的权限
     */
    public int authorityType;
    /**
     * 房间Id
     */
    public String roomNo;
    /**
     * 权限等级0为无权限，1为有权限
     */
    public int authorityLever;

	public String getAuthorityId() {
		return authorityId;
	}

    public String getUserId() {
        return userId;
    }

    public int getAuthorityType() {
        return authorityType;
    }

	public String getRoomNo() {
		return roomNo;
	}

	/**
	 * Returned as stored. The field comment reads 0 as none and 1 as granted, but
	 * setAuthorityLever accepts any int.
	 */
	public int getAuthorityLever() {
		return authorityLever;
	}

	public void setAuthorityId(String authorityId) {
		this.authorityId = authorityId;
	}

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthorityType(int authorityType) {
        this.authorityType = authorityType;
    }

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setAuthorityLever(int authorityLever) {
		this.authorityLever = authorityLever;
	}

    @Override
    public String toString() {
        // Prints its own fields, level before type, then appends BaseBo's toString after the
        // closing brace.
        return "Authority{" +
                "authorityId=" + authorityId +
                ", userId=" + userId +
                ", authorityLever=" + authorityLever +
                ", authorityType=" + authorityType +
                ", roomNo=" + roomNo +
                "} " + super.toString();
    }
}
