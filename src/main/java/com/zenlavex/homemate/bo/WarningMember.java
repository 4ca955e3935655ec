/*
 * Describes one contact person for a security warning: the warning it belongs to through
 * secWarningId, a sort number, and the member's name and phone. authorizedId and deviceId are also
 * stored but have no key constants. Only getters and setters act on the fields, with no checks.
 */
package com.zenlavex.homemate.bo;

public class WarningMember extends BaseBo {
    public static final long serialVersionUID = 3144640380569531620L;

    public static final transient String WARNING_MEMBER_ID = "warningMemberId";
    public static final transient String SEC_WARNING_ID = "secWarningId";
    public static final transient String MEMBER_SORT_NUM = "memberSortNum";
    public static final transient String MEMBER_NAME = "memberName";
    public static final transient String MEMBER_PHONE = "memberPhone";


    public String warningMemberId;

    public String secWarningId;

    /**
     * A plain int with no range check that stays 0 until set.
     */
    public int memberSortNum;

    public String memberName;

    public String memberPhone;


    public int authorizedId;


    public String deviceId;

    public String getWarningMemberId() {
        return warningMemberId;
    }

    public String getSecWarningId() {
        return secWarningId;
    }

    public int getMemberSortNum() {
        return memberSortNum;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setWarningMemberId(String warningMemberId) {
        this.warningMemberId = warningMemberId;
    }

    public void setSecWarningId(String secWarningId) {
        this.secWarningId = secWarningId;
    }

    public void setMemberSortNum(int memberSortNum) {
        this.memberSortNum = memberSortNum;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Prints only the five keyed fields as brace-wrapped key:value pairs without quotes, so a null
     * name shows as null. authorizedId, deviceId and BaseBo's text are not included, unlike the
     * other toString methods here.
     */
    @Override
    public String toString() {
        return "{" +
                "warningMemberId:" + warningMemberId +
                ", secWarningId:" + secWarningId +
                ", memberSortNum:" + memberSortNum +
                ", memberName:" + memberName +
                ", memberPhone:" + memberPhone +
                '}';
    }
}
