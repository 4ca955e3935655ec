/*
 * Receives each pushed information message as one InfoPushMsg object.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.model.push.InfoPushMsg;

/**
 * 消息推送的回调
 */

public interface OnInfoPushListener {
    void onInfoPush(InfoPushMsg infoPushMsg);
}
