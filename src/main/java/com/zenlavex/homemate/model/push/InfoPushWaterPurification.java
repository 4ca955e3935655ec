/*
 * Runs the parent's property-report processing, then forces a notification that opens the main
 * screen, routes the message view to the common message screen and turns off both dialogs.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;

public class InfoPushWaterPurification extends InfoPushPropertyReportInfo {

    @Override
    public void processData() {
        super.processData();
        setNotification(true);
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(false);
    }
}
