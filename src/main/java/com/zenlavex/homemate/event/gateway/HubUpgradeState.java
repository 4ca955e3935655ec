/*
 * Holds one hub's uid and upgrade status; HubUpgradeEvent keeps a list of these and prints them
 * through toString.
 */
package com.zenlavex.homemate.event.gateway;

import java.io.Serializable;

public class HubUpgradeState implements Serializable {
    public String uid;
    public int upgradeStatus;

    @Override
    public String toString() {
        return "HubUpgradeState{" +
                "uid='" + uid + '\'' +
                ", upgradeStatus=" + upgradeStatus +
                '}';
    }
}
