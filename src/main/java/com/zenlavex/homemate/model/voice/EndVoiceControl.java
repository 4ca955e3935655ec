/*
 * Sends one end-voice-control command for a user id and passes the server's integer result code to
 * a single listener. The caller sets the listener and then calls sendEndVoice. Success and failure
 * both unregister this request from event delivery and forward the same result code, so the
 * listener can tell the two apart only by the code.
 */
package com.zenlavex.homemate.model.voice;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.PhoneUtil;

public class EndVoiceControl extends BaseRequest {

    public interface OnEndVoiceControlListener {
        void onEndVoiceControl(int result);
    }

    public OnEndVoiceControlListener mOnEndVoiceControlListener;


    public EndVoiceControl(Context context) {
        this.mContext = context;
        this.cmd = Cmd.VIHOME_CMD_END_VOICE_CONTROL;
    }

    public void setOnEndVoiceControlListener(OnEndVoiceControlListener onEndVoiceControlListener) {
        this.mOnEndVoiceControlListener = onEndVoiceControlListener;
    }

    /**
     * With no listener set, the result code is simply dropped.
     */
    private void dealResult(BaseEvent baseEvent) {
        if (mOnEndVoiceControlListener != null) {
            mOnEndVoiceControlListener.onEndVoiceControl(baseEvent.getResult());
        }
    }

    /**
     * The phone's device id is sent along with the user id, so the command names both the user and
     * this handset.
     */
    public void sendEndVoice(String uid) {
        Command command = CommandBuilder.newEndVoiceControlCommand(uid, PhoneUtil.getDeviceID(mContext));
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent baseEvent) {
        unregisterEvent(this);
        dealResult(baseEvent);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent baseEvent) {
        unregisterEvent(this);
        dealResult(baseEvent);
    }
}
