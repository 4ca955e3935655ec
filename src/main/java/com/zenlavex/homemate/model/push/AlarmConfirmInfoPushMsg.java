/*
 * Alarm dialog push: runs the InfoPushMsg parse first, then reads the device id and a message id
 * from its JSON data. It sets the notification and message-list targets and asks for a dialog
 * while the app is open but not after entering it.
 */
package com.zenlavex.homemate.model.push;

import org.json.JSONObject;

/**
 * 报警弹框消息
 */
public class AlarmConfirmInfoPushMsg extends InfoPushMsg {

    public String alarmDialogMessageId;

    public String getAlarmDialogMessageId() {
        return alarmDialogMessageId;
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        // With no JSON data only the base parse applies, and none of the fields or flags below are
        // set.
        if (jsonObject != null) {

            setDeviceId(jsonObject.optString("deviceId"));
            // The JSON key "messageId" is stored as alarmDialogMessageId, kept apart from the
            // push's own message id handling.
            setAlarmDialogMessageId(jsonObject.optString("messageId"));

            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");

            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(true);
        }
    }

    public void setAlarmDialogMessageId(String alarmDialogMessageId) {
        this.alarmDialogMessageId = alarmDialogMessageId;
    }
}
