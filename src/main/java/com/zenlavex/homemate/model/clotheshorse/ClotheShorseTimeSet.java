/*
 * Sends a clothes-horse countdown/time setting command through a single eagerly created instance
 * and delivers the reply, or an async error, to eventDataListener as a ClotheshorseTimeSetEvent.
 * Replies are accepted only for a pending serial with the countdown-setting command.
 */
package com.zenlavex.homemate.model.clotheshorse;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.clotheshorse.ClotheshorseTimeSetEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

/**
 * 衣架时间设置
 */

public class ClotheShorseTimeSet extends BaseRequest {
    public static final String TAG = ClotheShorseTimeSet.class.getSimpleName();
    /**
     * Created when the class loads; this class never assigns mContext, so commands use whatever
     * the inherited field holds.
     */
    public static ClotheShorseTimeSet ourInstance = new ClotheShorseTimeSet();

    public static ClotheShorseTimeSet getInstance() {
        return ourInstance;
    }

    /**
     * Builds one command from the delay and four countdown values and sends it asynchronously.
     */
    public void clotheShorseTimeSet(String uid, String deviceId, String delayTime, int countdownTime1,
                                    int countdownTime2, int countdownTime3, int countdownTime4) {
        Command command = CommandBuilder.build(mContext, uid, deviceId, delayTime, countdownTime1,
                countdownTime2, countdownTime3, countdownTime4);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int result) {
        // Errors are posted as an event carrying the serial, so they reach the caller through the
        // same handler as a reply.
        ClotheshorseTimeSetEvent event = new ClotheshorseTimeSetEvent(uid, 101, serial, result);
        EventBus.getDefault().post(event);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ClotheshorseTimeSetEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.CLOTHESHORSE_CMD_COUNTDOWN_SETTING) {
            // Stops only this serial and then unregisters, so any other request still pending will
            // not receive its event.
            stopRequest(serial);
            unregisterEvent(this);
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

}
