/*
 * Reply to a member permission change, holding only command, start time and error code.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

//修改成员权限返回的事件
public class ModifyAuthroityUserEvent extends BaseEvent {

    public ModifyAuthroityUserEvent(int cmd, long startTime, int errorCode) {

        super(cmd, startTime, errorCode);
    }
}
