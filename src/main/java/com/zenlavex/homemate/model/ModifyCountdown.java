/*
 * Modifies a device countdown and stores the updated countdown on success. Either
 * startModifyCountdown overload copies the values into this object and sends one command. Failures
 * are posted as a ModifyCountdownEvent with no countdown, and a timeout is first remapped to
 * TIMEOUT_MCD. For a matching serial and command, onEventMainThread unregisters and returns early
 * when isUpdateData is true. Otherwise it stops the request, inserts the returned countdown on
 * result 0, and reports uid, serial and result. stopModifyRequest unregisters and stops without a
 * callback.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.ModifyCountdownEvent;

import de.greenrobot.event.EventBus;

/**
 * 修改倒计时
 */
public abstract class ModifyCountdown extends BaseRequest {

    public static final String TAG = ModifyCountdown.class.getSimpleName();
    /**
     * This field hides the mContext inherited from BaseRequest, and the command calls here read
     * this one.
     */
    public Context mContext;

    public ModifyCountdown(Context context) {
        this.mContext = context;
    }

    /**
     * These fields hold the values of the latest start call; of them, only uid is read back, in
     * the result callback.
     */
    public String uid;
    public String countdownId;
    public String order;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public String name;
    public int time;
    public int freq;
    public int pluseNum;
    public String pluseData;
    public String themeId;

    public void startModifyCountdown(String userId, Countdown countdown) {
        // A null countdown sends nothing and produces no callback.
        if (countdown != null) {
            startModifyCountdown(countdown.getUid(), userId, countdown.getCountdownId(),
                    countdown.getOrder(), countdown.getValue1(), countdown.getValue2(),
                    countdown.getValue3(), countdown.getValue4(), countdown.getTime(),
                    countdown.getName(), countdown.getFreq(), countdown.getPluseNum(),
                    countdown.getPluseData(), countdown.getThemeId());
        }
    }

    public void startModifyCountdown(String uid, String userId, String countdownId, String order,
                                     int value1, int value2, int value3, int value4, int time,
                                     String name, int freq, int pluseNum, String pluseData,
                                     String themeId) {
        this.uid = uid;
        this.countdownId = countdownId;
        this.name = name;
        this.order = order;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.time = time;
        this.freq = freq;
        this.pluseNum = pluseNum;
        this.pluseData = pluseData;
        this.themeId = pluseData;
        // The command is built from the parameters, not from the fields set above.
        Command command = CommandBuilder.createModifyCountdownCommand(mContext, uid, userId, countdownId, order, value1, value2, value3, value4, time, name, freq, pluseNum, pluseData, themeId);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int errorCode) {
        // Only TIMEOUT is remapped; every other code is posted unchanged.
        if (errorCode == ErrorCode.TIMEOUT) {
            errorCode = ErrorCode.TIMEOUT_MCD;
        }
        EventBus.getDefault().post(new ModifyCountdownEvent(Cmd.VIHOME_CMD_MCD, reSerial, errorCode
                , null));
    }


    public final void onEventMainThread(ModifyCountdownEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_MCD) {
            unregisterEvent(this);// 取消事件注册
            // 判断是否更新数据
            if (isUpdateData(reSerial, event.getResult())) {
                // Returning here leaves this object unregistered, but the request is not stopped
                // and no callback runs.
                return;
            }
            stopRequest(reSerial);
            // On result 0, the countdown stored is the one carried by the event, not the values
            // kept in the fields.
            if (event.getResult() == 0) {
                Countdown countdown = event.getCountdown();
                CountdownDao dao = new CountdownDao();
                dao.insertData(countdown);
            }
            // The uid reported is the one stored at start, not one read from the event.
            onModifyCountdownResult(uid, reSerial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }

        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial
                    + ",serial:" + mSerials);
        }
    }

    public abstract void onModifyCountdownResult(String uid, long reSerial, int result);

    /**
     * The request stops without onModifyCountdownResult or the listener being called.
     */
    public void stopModifyRequest() {
        unregisterEvent(this);
        stopRequest();
    }

}
