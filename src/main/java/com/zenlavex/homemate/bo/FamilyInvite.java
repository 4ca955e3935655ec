/*
 * Plain data holder for an invitation into a family: the invite id, the family id, the sender and
 * receiver user ids and an int status, each with a getter and setter.
 */
package com.zenlavex.homemate.bo;

public class FamilyInvite extends BaseBo {
	
	public String familyInviteId;
	public String familyId;
	public String sendUserId;
	public String receiveUserId;
	/**
	 * Defaults to 0 until it is set; no status values are defined here.
	 */
	public int status;
	
	public static final long serialVersionUID = -4215759217568676933L;
	/**
	 * Keys for three of the fields; familyId and status have no key here.
	 */
	public final static transient String SEND_USER_ID = "sendUserId";
    public final static transient String RECEIVE_USER_ID = "receiveUserId";
    public final static transient String FAMILY_INVITE_ID = "familyInviteId";
	
	public String getFamilyId() {
		return familyId;
	}
	public String getFamilyInviteId() {
		return familyInviteId;
	}
	public String getReceiveUserId() {
		return receiveUserId;
	}
	public String getSendUserId() {
		return sendUserId;
	}
	public int getStatus() {
		return status;
	}
	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}
	public void setFamilyInviteId(String familyInviteId) {
		this.familyInviteId = familyInviteId;
	}
	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
