/*
 * Sends a debug command that turns hub debugging on or off and reports the outcome through the
 * overridable onDebugResult. enableDebug and disableDebug differ only in the action string.
 * Success and failure both stop result processing and pass the stored uid with the event's result
 * code.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

public class HostRemoteDebug extends BaseRequest {

    /**
     * Uid of the last debug call; it is the uid reported in onDebugResult.
     */
    public String mUid;

    private void debug(String uid, String debugAction) {
        mUid = uid;
        Command command = CommandBuilder.buildDebugCommand(mContext, uid, debugAction, RequestConfig.getOnlyLocalConfig(true));
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    public void enableDebug(String uid) {
        debug(uid, "EnableDebug");
    }

    public void disableDebug(String uid) {
        debug(uid, "DisableDebug");
    }

    public void onDebugResult(String uid, int resultCode) {
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        stopProcessResult();
        onDebugResult(mUid, event.getResult());
    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        stopProcessResult();
        onDebugResult(mUid, event.getResult());
    }

}
