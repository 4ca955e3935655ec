/*
 * Wraps one received push message in an event object; the message is also reachable through the
 * public field.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.model.push.InfoPushMsg;

/**
 * 接收到新的信息推送消息事件
 */
public class InfoPushMsgEvent {
    public InfoPushMsg infoPushMsg;

    public InfoPushMsgEvent(InfoPushMsg infoPushMsg) {
        this.infoPushMsg = infoPushMsg;
    }

    public InfoPushMsg getInfoPushMsg() {
        return infoPushMsg;
    }

}
