/*
 * Reply to an admin permission change, holding only command, start time and error code.
 */
package com.zenlavex.homemate.event.family;

import com.zenlavex.homemate.event.BaseEvent;

//管理员修改权限返回的事件
public class ModifyAdminAuthroityEvent extends BaseEvent {

    public ModifyAdminAuthroityEvent(int cmd, long startTime, int errorCode) {

        super(cmd, startTime, errorCode);
    }
}
