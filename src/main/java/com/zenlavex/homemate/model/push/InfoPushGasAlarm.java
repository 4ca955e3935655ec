/*
 * Gas alarm push (type GAS_ALARM): after the common processing, a notification tap opens the main
 * screen, a sensor dialog appears while the app is open but not on return from background, and a
 * scheme URL points at the status screen.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.infopush.CommonInfoPushMsg;

/**
 * @Description 一氧化碳甲醛推送
 */

public class InfoPushGasAlarm extends CommonInfoPushMsg {


    @Override
    public void processData() {
        super.processData();
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
        setShowDialogActivityUrl("com.zenlavex.homemate.device.manage.SensorDialogActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(true);
        setMsgSchemeUrl("com.zenlavex.homemate.device.control.coAndFormalin.CoFormalinStatusActivity");


    }
}
