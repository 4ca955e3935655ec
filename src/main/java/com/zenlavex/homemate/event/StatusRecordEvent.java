/*
 * Built from an existing BaseEvent plus the status records received for it; the list is stored
 * without copying.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.StatusRecord;

import java.util.List;

/**
 * 从服务端获取到状态记录的事件
 */
public class StatusRecordEvent extends BaseEvent {
    public List<StatusRecord> statusRecordList;

    public StatusRecordEvent(BaseEvent baseEvent, List<StatusRecord> statusRecordList) {
        super(baseEvent);
        this.statusRecordList = statusRecordList;
    }
}
