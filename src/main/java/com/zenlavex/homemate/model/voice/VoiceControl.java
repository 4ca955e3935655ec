/*
 * Sends recognized voice text to the server as a voice-control command and turns the reply into a
 * VoiceControlResult for one listener. The caller sets the listener and calls sendVoice. The reply
 * arrives on the main thread through onMainThreadSuccessResult or onMainThreadFailResult, and both
 * unregister this request and then take the same dealResult path.
 */
package com.zenlavex.homemate.model.voice;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.PhoneUtil;

import org.json.JSONObject;

public class VoiceControl extends BaseRequest {
    public static final int STATUS_ASK_ADD_CHANNEL = 142;


    public interface OnVoiceControlListener {
        void onVoiceControl(VoiceControlResult voiceControlResult);
    }

    public OnVoiceControlListener mOnVoiceControlListener;


    public VoiceControl(Context context) {
        this.mContext = context;
        this.cmd = Cmd.VIHOME_CMD_VOICE_CONTROL;
    }

    public void setOnVoiceControlListener(OnVoiceControlListener onVoiceControlListener) {
        this.mOnVoiceControlListener = onVoiceControlListener;
    }

    /**
     * Prefers the payload. With a JSON body, the whole result, including askType and dialoge, is
     * parsed from it. Without one, a bare result is built whose status is the event's result code.
     * If parsing throws, the error is logged and result stays null, so a listener that is set can
     * receive null.
     */
    private void dealResult(BaseEvent baseEvent) {
        JSONObject jsonObject = baseEvent.getPayloadJson();
        VoiceControlResult result = null;
        try {
            if (jsonObject != null) {
                result = Json.get().toObject(jsonObject.toString(), VoiceControlResult.class);
            } else {
                result = new VoiceControlResult();
                result.setStatus(baseEvent.getResult());
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        if (mOnVoiceControlListener != null) {
            mOnVoiceControlListener.onVoiceControl(result);
        }
    }

    /**
     * The voice text, token and sequence go into the command together with this phone's device id.
     */
    public void sendVoice(String voiceText, String token, String sequence) {
        Command command = CommandBuilder.newVoiceControlCommand(voiceText, token, PhoneUtil.getDeviceID(mContext),sequence);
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
        // Only the failure path logs this instance before handling the result.
        MyLogger.kLog().d("this:" + this);
        dealResult(baseEvent);
    }
}
