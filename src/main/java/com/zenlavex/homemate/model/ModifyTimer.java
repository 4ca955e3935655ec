/*
 * Sends a timer-modify command built from an existing timing and a new timing number, then handles
 * the matching reply on the EventBus main thread. startModifyTiming stores the uid, the old timing
 * and the command code of the built command. The handler accepts only events carrying that code,
 * marks the old timing paused in the local table on success and calls onModifyTimerResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.ModifyTimerEvent;

import de.greenrobot.event.EventBus;

/**
 * 修改定时器
 */
public abstract class ModifyTimer extends BaseRequest {

    public static final String TAG = ModifyTimer.class.getSimpleName();
    public Context mContext;

    /**
     * Command code of the last built command, or 0 when the builder returned null; events whose
     * cmd differs are logged and dropped.
     */
    public int cmd;
    public String uid;
    public Timing oldTiming;

    public ModifyTimer(Context context) {
        mContext = context;
    }

    @Override
    public final void onAsyncException(String packet, long serial, int cmd) {
        // Uses the stored field this.cmd, not the cmd parameter, so the posted failure event
        // passes the handler's command check.
        EventBus.getDefault().post(new ModifyTimerEvent(this.cmd, serial, cmd));
    }

    public final void onEventMainThread(ModifyTimerEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
            return;
        }
        if (event.getCmd() == cmd) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) return;

            stopRequest(serial);
            if (event.getResult() == 0) {
                if (oldTiming != null) {
                    // On success the old timing gets isPause 1 and is written back through
                    // TimingDao.
                    oldTiming.setIsPause(1);
                    new TimingDao().updTiming(oldTiming);
                }
            }
            onModifyTimerResult(uid, serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public abstract void onModifyTimerResult(String uid, long serial, int result);

    /**
     * 修改定时器
     *
     * @param uid
     * @param newTimingNo
     * @param oldTiming
     */
    public void startModifyTiming(String uid, String newTimingNo, Timing oldTiming) {
        this.uid = uid;
        // With a null oldTiming only the uid is stored: no command is sent and no result callback
        // follows.
        if (oldTiming != null) {
            this.oldTiming = oldTiming;
            Command command2 = CommandBuilder.modifyTimingCommand(mContext, uid, newTimingNo, oldTiming);
            cmd = command2 != null ? command2.getCmd() : 0;
            doRequestAsync(mContext, this, command2);
        }
    }

    /**
     * 停止修改定时器
     */
    public void stopModifyTimer() {
        stopRequest();
        unregisterEvent(this);
    }
}
