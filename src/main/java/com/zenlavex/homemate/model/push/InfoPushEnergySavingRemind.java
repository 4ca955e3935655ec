/*
 * Energy-saving reminder push: after the base routing it shows a notification that opens the main
 * screen, points the message view at the reminder screen and turns off both dialogs.
 */
package com.zenlavex.homemate.model.push;

/**
 * 节能提醒推送
 */
public class InfoPushEnergySavingRemind extends InfoPushMsg {

    @Override
    public void processData() {
        super.processData();
        setNotification(true);
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.device.energysavingremind.EnergySavingRemindActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(false);
    }
}
