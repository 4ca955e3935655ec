/*
 * Camera alarm push: after the CommonInfoPushMsg parse, marks the message for a notification that
 * opens the main activity and a message link to the security list. It also asks for the sensor
 * dialog while the app is open, but not after entering it.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;

/**
 * 摄像头报警推送
 */
public class InfoPushCameraAlarm extends CommonInfoPushMsg {

    @Override
    public void processData() {
        super.processData();
        setNotification(true);
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.security.SecurityMessageActivity");

        setShowDialogActivityUrl("com.zenlavex.homemate.device.manage.SensorDialogActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(true);

        setMsgSchemeUrl("com.zenlavex.homemate.security.SecurityMessageActivity");
    }
}
