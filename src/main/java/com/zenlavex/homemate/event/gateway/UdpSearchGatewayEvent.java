/*
 * Reports one gateway found by a UDP search: its uid, service port and work type, plus the
 * command, serial and result handed to the base event.
 */
package com.zenlavex.homemate.event.gateway;

import com.zenlavex.homemate.event.BaseEvent;

public class UdpSearchGatewayEvent extends BaseEvent {
    public String uid;
    public int servicePort;
    public String workType;

    public UdpSearchGatewayEvent(String uid, int servicePort, String workType, int cmd, long serial, int result) {
        super(cmd, serial, result);
        this.uid = uid;
        this.servicePort = servicePort;
        this.workType = workType;
    }

    public int getServicePort() {
        return servicePort;
    }

    /**
     * The base constructor is called without a uid, so this returns the uid field set by this
     * class's own constructor.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public String getWorkType() {
        return workType;
    }

    @Override
    public String toString() {
        return "UdpSearchGatewayEvent{" +
                "uid='" + uid + '\'' +
                ", servicePort=" + servicePort +
                ", workType='" + workType + '\'' +
                "} " + super.toString();
    }
}
