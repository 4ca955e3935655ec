/*
 * Push message received by the invited or applying user about joining a family. processData fills
 * the invite fields from the JSON payload, points the notification and the in-app dialog at fixed
 * activities, and tags the message with the app's current family id. getMsgKey then returns the id
 * that identifies the message, chosen by info type.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推送给B接收到的推送消息的实体
 */
public class FamilyInvitePushMsg extends InfoPushMsg implements Serializable {
    /**
     * Fixed value, so serialized instances stay readable across builds as long as the fields are
     * compatible.
     */
    public static final long serialVersionUID = 6248582517524627851L;

    /**
     * Payload key names; because they are static, they are never part of the serialized form.
     */
    public static final transient String TYPE = "type";
    public static final transient String FAMILY_INVITE_ID = "familyInviteId";
    public static final transient String FAMILY_JOIN_ID = "familyJoinId";

    public String phone;
    public String email;
    public String inviteFamilyId;
    public String familyJoinId;
    public String inviteUserId;
    public String familyName;
    public String userName;
    public String familyInviteId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInviteFamilyId() {
        return inviteFamilyId;
    }

    public void setInviteFamilyId(String inviteFamilyId) {
        this.inviteFamilyId = inviteFamilyId;
    }

    public String getFamilyJoinId() {
        return familyJoinId;
    }

    public void setFamilyJoinId(String familyJoinId) {
        this.familyJoinId = familyJoinId;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFamilyInviteId() {
        return familyInviteId;
    }

    public void setFamilyInviteId(String familyInviteId) {
        this.familyInviteId = familyInviteId;
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject data = getJsonObjectData();
        if (data != null) {
            setPhone(data.optString("phone"));
            setEmail(data.optString("email"));
            // The payload's familyId is the family being joined and is stored as inviteFamilyId,
            // apart from the message's own family id set below.
            setInviteFamilyId(data.optString("familyId"));
            setInviteUserId(data.optString("userId"));
            setFamilyName(data.optString("familyName"));
            setUserName(data.optString("userName"));
            setFamilyInviteId(data.optString(FAMILY_INVITE_ID));
            setFamilyJoinId(data.optString(FAMILY_JOIN_ID));
            // 跳转到通知获取详细信息的按钮的activity。
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            // 跳转到onApp弹出小Dialog的activity。
            setShowDialogActivityUrl("com.zenlavex.homemate.user.family.FamilyInviteDialogActivity");
            // 点击通知后的行为。
            setShowDialogAfterEnterApp(true);
            //在app正在运行的时候接收到消息。显示弹窗
            setShowDialogOnApp(true);
            // Tags the message with the family that is current when it is processed, not the
            // invited one: a user in family "f1" invited to "f2" gets familyId "f1" and
            // inviteFamilyId "f2".
            setFamilyId(FamilyManager.getCurrentFamilyId());
        }

    }

    @Override
    public String getMsgKey() {
        // Type 35 is keyed by familyJoinId and type 31 by familyInviteId, and other types defer to
        // the superclass; if the payload lacked that field, the key is an empty string.
        if (getInfoType() == 35) {//用户作为申请方收到的管理员同意与否加入家庭组的消息，以joinId作为唯一标识
            return getFamilyJoinId();
        } else if (getInfoType() == 31) {//用户作为被邀请方收到的加入家庭组，以familyInviteId作为唯一标识
            return getFamilyInviteId();
        } else {
            return super.getMsgKey();
        }
    }

    @Override
    public String toString() {
        return "FamilyInvitePushMsg{" +
                "phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", inviteFamilyId='" + inviteFamilyId + '\'' +
                ", familyJoinId='" + familyJoinId + '\'' +
                ", inviteUserId='" + inviteUserId + '\'' +
                ", familyName='" + familyName + '\'' +
                ", userName='" + userName + '\'' +
                ", familyInviteId='" + familyInviteId + '\'' +
                log() +
                "} ";
    }
}
