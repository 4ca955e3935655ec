/*
 * Result event for a controller data query. It copies the header fields from an existing BaseEvent
 * and adds the returned data as an untyped list.
 */
package com.zenlavex.homemate.event;

import java.util.List;

/**
 * 查询控制器的数据
 */
public class ControllerDataQueryEvent extends BaseEvent {

    public List<Object> controllerDataList;

    /**
     * The source event must not be null, since the copy constructor calls its getters.
     */
    public ControllerDataQueryEvent(BaseEvent baseEvent, List<Object> controllerDataList) {
        super(baseEvent);
        this.controllerDataList = controllerDataList;
    }

    public List<Object> getControllerDataList() {
        return controllerDataList;
    }

    public void setControllerDataList(List<Object> controllerDataList) {
        this.controllerDataList = controllerDataList;
    }
}
