/*
 * Event object holding one InfoPushMsg and nothing else. Serializing it also requires the wrapped
 * message to be serializable.
 */
package com.zenlavex.homemate.model.push;

import java.io.Serializable;

/**
 * 关闭弹框的通知事件
 */

public class CloseMsgViewEvent implements Serializable {
    public InfoPushMsg infoPushMsg;

    public CloseMsgViewEvent(InfoPushMsg infoPushMsg) {
        this.infoPushMsg = infoPushMsg;
    }

    public InfoPushMsg getInfoPushMsg() {
        return infoPushMsg;
    }
}
