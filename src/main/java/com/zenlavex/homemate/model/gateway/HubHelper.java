/*
 * Asks the main screen to show a hub's upgrade state by posting, on the default EventBus, a
 * MainEvent of type 4 carrying a HubUpgradeEvent with the uid, serial -1, result 0 and the given
 * status.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.gateway.HubUpgradeEvent;
import com.zenlavex.homemate.model.main.MainEvent;

import de.greenrobot.event.EventBus;

public class HubHelper {

    public static void toHubHupgradeView(String uid, int upgradeStatus) {
        MyLogger.kLog().d("Notice " + uid + " need to upgrade,upgradeStatus:" + upgradeStatus);
        HubUpgradeEvent upgradeEvent = new HubUpgradeEvent(uid, -1L, 0, upgradeStatus);
        MainEvent event = new MainEvent(4);
        event.setHubUpgradeEvent(upgradeEvent);
        EventBus.getDefault().post(event);
    }
}
