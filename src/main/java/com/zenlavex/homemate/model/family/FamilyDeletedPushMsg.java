/*
 * Push message for a family that was deleted or a user who left one. processData copies the family
 * and user fields from the JSON payload, points the notification and message at the main activity,
 * and then picks the in-app dialog activity from the info type.
 */
package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

public class FamilyDeletedPushMsg extends InfoPushMsg implements Serializable {
    public String delFamilyId;
    public String delUserId;
    public String delFamilyName;

    public String getDelFamilyId() {
        return delFamilyId;
    }

    public void setDelFamilyId(String delFamilyId) {
        this.delFamilyId = delFamilyId;
    }

    public String getDelUserId() {
        return delUserId;
    }

    public void setDelUserId(String delUserId) {
        this.delUserId = delUserId;
    }

    public String getDelFamilyName() {
        return delFamilyName;
    }

    public void setDelFamilyName(String delFamilyName) {
        this.delFamilyName = delFamilyName;
    }

    @Override
    public void processData() {
        super.processData();
        // When the payload is null, every field and URL keeps whatever the superclass set.
        JSONObject data = getJsonObjectData();
        if (data != null) {
            // optString returns an empty string for a missing key, so after a non-null payload
            // these fields are never null.
            setDelFamilyId(data.optString("familyId"));
            setDelUserId(data.optString("userId"));
            setDelFamilyName(data.optString("familyName"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            // 跳转到通知获取详细信息的按钮的activity。
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            // Both dialog flags are set before the type check, so they stay true even when no
            // dialog activity is chosen below.
            setShowDialogAfterEnterApp(true);
            setShowDialogOnApp(true);
            String url;
            // 跳转到onApp弹出小Dialog的activity。33：家庭被删除，34：用户退出家庭
            if (getInfoType() == 33) {
                url = "com.zenlavex.homemate.user.family.FamilyDeletedDialogActivity";
            } else if (getInfoType() == 34) {
                url = "com.zenlavex.homemate.user.family.QuitFamilyDialogActivity";
            } else {
                // Any info type other than 33 or 34 returns here, leaving the dialog activity URL
                // unset.
                return;
            }
            setShowDialogActivityUrl(url);
        }

    }

    @Override
    public String toString() {
        return "FamilyDeletedPushMsg{" +
                "delFamilyId='" + delFamilyId + '\'' +
                ", delUserId='" + delUserId + '\'' +
                ", delFamilyName='" + delFamilyName + '\'' +
                log() +
                "} ";
    }

}
