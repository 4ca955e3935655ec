/*
 * Carries a hub upgrade status through the event bus, plus an optional list of per-hub states that
 * only setHubUpgradeStates fills, since neither constructor sets it. The first constructor reports
 * CHECK_HUB_UPGRADE as its command. The second takes the command from the caller and uses serial
 * -1.
 */
package com.zenlavex.homemate.event.gateway;

import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class HubUpgradeEvent extends BaseEvent implements Serializable {

    /**
     * Stays null until setHubUpgradeStates is called, and toString then prints null.
     */
    public List<HubUpgradeState> hubUpgradeStates;
    public int upgradeStatus;

    public HubUpgradeEvent(String uid, long serial, int cmd, int upgradeStatus) {
        super(uid, serial, cmd);
        setCmd(Cmd.CHECK_HUB_UPGRADE);
        this.upgradeStatus = upgradeStatus;
    }

    public HubUpgradeEvent(String uid, int cmd, int upgradeStatus) {
        super(uid, -1, 0);
        this.setCmd(cmd);
        this.upgradeStatus = upgradeStatus;
    }

    public List<HubUpgradeState> getHubUpgradeStates() {
        return hubUpgradeStates;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setHubUpgradeStates(List<HubUpgradeState> hubUpgradeStates) {
        this.hubUpgradeStates = hubUpgradeStates;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    @Override
    public String toString() {
        return "HubUpgradeEvent{" +
                "hubUpgradeStates=" + hubUpgradeStates +
                ",upgradeStatus=" + upgradeStatus +
                "} " + super.toString();
    }
}
