/*
 * Result event for a controller power query. It carries the base command, serial, uid and result,
 * plus the returned power data as an untyped list of objects.
 */
package com.zenlavex.homemate.event;

import java.util.List;

public class ControllerQueryPowerEvent extends BaseEvent {

    public List<Object> powerDatas;

    public ControllerQueryPowerEvent(int cmd, long serial, String uid, int result, List<Object> powerDatas) {
        super(cmd, serial, uid, result);
        this.powerDatas = powerDatas;
    }

    public List<Object> getPowerDatas() {
        return powerDatas;
    }

    public void setPowerDatas(List<Object> powerDatas) {
        this.powerDatas = powerDatas;
    }
}
