/*
 * Listens for learning-result reports instead of sending a request. After acceptEvent registers
 * this object, every event whose cmd matches goes to onStartLearningResult and then to the event
 * listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * 接收红外学习结果的上报（cmd 43）：acceptEvent 后每收到一次上报回调一次 onStartLearningResult。
 */
public abstract class StartLearningResult extends BaseRequest {

    public StartLearningResult(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_LR;
    }

    public abstract void onStartLearningResult(int isSuccess);

    /**
     * 开始接收学习结果上报
     */
    public void acceptEvent() {
        registerEvent(this);
    }

    public final void onEventMainThread(BaseEvent event) {
        // Events for other commands and null events are ignored, so this object reacts only to its
        // own command.
        if (event == null || event.getCmd() != cmd) {
            return;
        }
        // The event's result code is passed as isSuccess, and no payload is read.
        onStartLearningResult(event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
