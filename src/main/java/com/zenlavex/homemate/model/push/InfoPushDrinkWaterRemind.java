/*
 * Drink water reminder: after the base parse, raises a notification whose tap and message link
 * both open the main activity, and shows no dialog in either case.
 */
package com.zenlavex.homemate.model.push;

/**
 * 饮水提醒
 */
public class InfoPushDrinkWaterRemind extends InfoPushMsg {
    @Override
    public void processData() {
        super.processData();
        setNotification(true);//弹通知栏
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(false);
    }
}
