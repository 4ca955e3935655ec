/*
 * Carries one DistributionBoxData result for a query, with command, serial, uid and status passed
 * to the base.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DistributionBoxData;

public class DistributionBoxDataQueryEvent extends BaseEvent {
    public DistributionBoxData distributionBoxData;

    /**
     * uid is not stored here; it goes only to the base constructor, which takes it third, after
     * command and serial.
     */
    public DistributionBoxDataQueryEvent(int command, long serial, String uid, int status, DistributionBoxData distributionBoxData) {
        super(command,serial,uid,status);
        this.distributionBoxData = distributionBoxData;
    }

    public DistributionBoxData getDistributionBoxData() {
        return distributionBoxData;
    }

    public void setDistributionBoxData(DistributionBoxData distributionBoxData) {
        this.distributionBoxData = distributionBoxData;
    }
}
