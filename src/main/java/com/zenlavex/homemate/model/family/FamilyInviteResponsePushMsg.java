/*
 * Push message received by the inviting user or the applicant, carrying the outcome of an invite
 * or join request. processData fills the fields and fixed activity targets from the JSON payload,
 * and getMsgKey picks familyInviteId for invite results and familyJoinId for every other type.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.homemate.model.push.InfoPushType;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推送给A接收到的推送消息的实体
 */
public class FamilyInviteResponsePushMsg extends InfoPushMsg implements Serializable {
    public static final long serialVersionUID = -8661791629711030737L;

    public static final transient String FAMILY_JOIN_ID = "familyJoinId";
    public static final transient String RESULT = "result";

    public String familyJoinId;
    public String familyName;
    public String familyInviteId;
    public String joinFamilyId;
    /**
     * Outcome code from the payload, or -1 when the payload has no numeric result.
     */
    public int result;

    public String getFamilyJoinId() {
        return familyJoinId;
    }

    public void setFamilyJoinId(String familyJoinId) {
        this.familyJoinId = familyJoinId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getJoinFamilyId() {
        return joinFamilyId;
    }

    public void setJoinFamilyId(String joinFamilyId) {
        this.joinFamilyId = joinFamilyId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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
            // The payload's familyId names the family that was joined and is stored as
            // joinFamilyId.
            setJoinFamilyId(data.optString("familyId"));
            setFamilyName(data.optString("familyName"));
            setFamilyJoinId(data.optString(FAMILY_JOIN_ID));
            setFamilyInviteId(data.optString("familyInviteId"));
            // optInt falls back to -1 when the key is missing or not a number, so a real result of
            // 0 can be told apart from an absent one.
            setResult(data.optInt(RESULT, -1));
            // 跳转到通知获取详细信息的按钮的activity。
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            // Unlike the invite message, results open the generic push dialog rather than a
            // family-specific one.
            setShowDialogActivityUrl("com.zenlavex.homemate.common.infopush.PushDialogActivity");
            // 点击通知后的行为。
            setShowDialogAfterEnterApp(true);
            //在app正在运行的时候接收到消息。显示弹窗
            setShowDialogOnApp(true);
        }
    }

    @Override
    public String getMsgKey() {
        // Every type other than INVITE_FAMILY_RESULT_TYPE falls through to familyJoinId, so a
        // message whose payload lacks familyJoinId gets an empty key.
        if (getInfoType() == InfoPushType.INVITE_FAMILY_RESULT_TYPE) {//用户作为邀请方收到的被邀请方是否同意加入家庭组的消息，以inviteId作为唯一标识
            return getFamilyInviteId();
        } else {
            return getFamilyJoinId();
        }
    }

    @Override
    public String toString() {
        return "FamilyInvitePushMsg{" +
                "familyJoinId='" + familyJoinId + '\'' +
                ", familyName='" + familyName + '\'' +
                ", familyId='" + joinFamilyId + '\'' +
                ", result='" + result + '\'' +
                log() +
                "} ";
    }
}
