/*
 * Sends a key-press trigger for a device through a hub using a local-only request, and routes both
 * the success and the failure result to one hook.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

public class SendKeyTriggerAction extends BaseRequest {
    public static final String KEY_NO = "keyNo";
    public static final String KEY_ACTION = "keyAction";

    @Override
    public void onMainThreadFailResult(BaseEvent baseEvent) {
        super.onMainThreadFailResult(baseEvent);
        onKeyTriggerResult(baseEvent);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent baseEvent) {
        super.onMainThreadSuccessResult(baseEvent);
        onKeyTriggerResult(baseEvent);
    }

    public void keyTrigger(String uid, String deviceId, int keyNo, int keyAction) {
        // Command code for this request, set before the command is built and sent.
        cmd = 0x78;
        Command command = CommandBuilder.getKeyTriggerCommand(mContext, uid, deviceId, keyNo, keyAction,RequestConfig.getOnlyLocalConfig());
        doRequestAsync(mContext, this, command);
    }

    /**
     * Left empty here, so a result has no effect unless a subclass overrides this.
     */
    public void onKeyTriggerResult(BaseEvent baseEvent) {

    }

}
