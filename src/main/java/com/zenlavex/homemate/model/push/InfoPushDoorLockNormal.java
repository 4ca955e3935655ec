/*
 * Ordinary lock event push, used by InfoPush for both lock and locked types. After the
 * property-report parse it sets the notification and message-list targets and turns off both
 * dialog flags.
 */
package com.zenlavex.homemate.model.push;

import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;

public class InfoPushDoorLockNormal extends InfoPushPropertyReportInfo {
    @Override
    public void processData() {
        super.processData();
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(false);
    }
}
