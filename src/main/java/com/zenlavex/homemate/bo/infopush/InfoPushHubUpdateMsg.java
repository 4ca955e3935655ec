/*
 * Upgrade push that first runs the common parsing of uid, deviceId and time. It then reads
 * upgradeStatus and timestamp from the same JSON and overrides the navigation so that the
 * notification and the in-app dialog both lead to the main screen, with the in-app dialog switched
 * on.
 */
package com.zenlavex.homemate.bo.infopush;

import org.json.JSONObject;

/**
 * 升级信息推送，点击通知后跳转到MainActivity
 */

public class InfoPushHubUpdateMsg extends CommonInfoPushMsg {
    public static final long serialVersionUID = 7481790804830961833L;

    public int upgradeStatus;//升级状态
    public int timestamp;//升级时间

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void processData() {
        // Must run first: it fills the shared fields and navigation targets, which the block below
        // then replaces.
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            // optInt gives 0 for a missing or non-numeric key, so a status or timestamp of 0
            // cannot be told apart from an absent one.
            int upgradeStatus = jsonObject.optInt("upgradeStatus");
            int timestamp = jsonObject.optInt("timestamp");
            setUpgradeStatus(upgradeStatus);
            setTimestamp(timestamp);
            //点击通知后，跳转到该界面
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            //推送后，在app弹框，若点击“应用”后，返回的界面
            setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            //进入APP后是否弹出推送对话框
            setShowDialogAfterEnterApp(false);
            //在APP中是否弹出推送对话框
            setShowDialogOnApp(true);
        }
    }

    @Override
    public String toString() {
        // Own fields come first, then the CommonInfoPushMsg text after a space.
        return "InfoPushHubUpdateMsg{" +
                "upgradeStatus=" + upgradeStatus +
                ", timestamp=" + timestamp +
                "} " + super.toString();
    }
}
