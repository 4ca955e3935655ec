/*
 * Request preset to the forward-to-MixPad command; its result hooks only defer to the base class.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 转发命令给MixPad.
 */

public class ForwardMixPadApp extends BaseRequest {


    public ForwardMixPadApp() {
        cmd = Cmd.VIHOME_CMD_FORWARD_MIXPAD_APP;
    }

    /**
     * Both overrides only call the superclass.
     */
    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
    }
}
