/*
 * Reply to a device permission change, holding only command, start time and error code.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

//修改设备权限返回的事件
public class ModifyAuthroityDeviceEvent extends BaseEvent {

    public ModifyAuthroityDeviceEvent(int cmd, long startTime, int errorCode) {

        super(cmd, startTime, errorCode);
    }
}
