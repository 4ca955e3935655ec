/*
 * Sends a command to clear security records for a device and returns the outcome only through
 * EventDataListener. clearArm stores the uid and device id, then builds and sends the command.
 * Replies arrive on the main thread at onEventMainThread, which checks the serial and command,
 * unregisters, may stop early on isUpdateData, and stops the request before notifying the
 * listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ClearArmEvent;

/**
 *   清除安防记录
 */
public class ClearArmRequest extends BaseRequest {

    public static final String TAG = "ClearArmRequest";

    public String uid;
    public String deviceId;

    public ClearArmRequest(Context mContext){
        this.mContext = mContext;
    }
    public void clearArm(String uid, String deviceId, int value) {
        this.uid = uid;
        this.deviceId = deviceId;
        Command command = CommandBuilder.buildClearArm(mContext, uid, deviceId, value);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int errorCode) {

        // A send failure goes straight to the listener instead of the EventBus, so the event
        // handler and its stopRequest do not run for it.
        ClearArmEvent event = new ClearArmEvent(Cmd.VIHOME_CMD_ALARM_CLEAR, serial, uid, errorCode);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
    public final void onEventMainThread(ClearArmEvent event)
    {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_ALARM_CLEAR) {
            unregisterEvent(this);
            // When isUpdateData returns true, handling ends here without stopRequest or a listener
            // call.
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            if(eventDataListener!=null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
