/*
 * Adds a countdown through an async request and, on success, stores the reply's countdown locally.
 * The short startAddCountdown overload unpacks a Countdown into the long one, which saves uid,
 * builds the command from the individual values and starts the request. Replies, and failures
 * posted by onAsyncException, arrive in onEventMainThread as an AddCountdownEvent. After filtering
 * by serial and command, the handler inserts the countdown on result 0, then calls
 * onAddCountdownResult and eventDataListener. stopCountDownRequest unregisters and then stops the
 * request.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.AddCountdownEvent;

import de.greenrobot.event.EventBus;

/**
 * Function: 添加倒计时
 */
public abstract class AddCountdown extends BaseRequest {
    public static final String TAG = AddCountdown.class.getSimpleName();
    public Context mContext;
    public String uid;

    public AddCountdown(Context context) {
        this.mContext = context;
    }

    public abstract void onAddCountdownResult(String uid, long serial, int result, String countdownId);

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // 超时转为添加失败
        if (result == ErrorCode.TIMEOUT) {
            result = ErrorCode.TIMEOUT_ACD;
        }
        // A timeout becomes TIMEOUT_ACD; the event carries no countdown, so the callback receives
        // an empty countdown id.
        EventBus.getDefault().post(new AddCountdownEvent(Cmd.VIHOME_CMD_ACD, serial, result, null));
    }

    /*
       添加倒计时（成功或失败都会执行）
    */
    public final void onEventMainThread(AddCountdownEvent event) {
        long reSerial = event.getSerial();
        if (!needProcess(reSerial) || event.getCmd() != Cmd.VIHOME_CMD_ACD) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
            return;
        }

        unregisterEvent(this);

        if(isUpdateData(reSerial, event.getResult())){
            return;
        }
        stopRequest(reSerial);

        if (event.getResult() == 0) {
            Countdown countdown = event.getCountdown();
            CountdownDao dao = new CountdownDao();
            // The record written is the countdown from the reply, not the one passed to
            // startAddCountdown.
            dao.insertData(countdown);
        }

        // The id falls back to an empty string when the event has no countdown, as on the failure
        // path; for example, a timeout reports countdownId "".
        onAddCountdownResult(uid, reSerial, event.getResult(), event.getCountdown() == null
                ? "" : event.getCountdown().getCountdownId());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }


    /**
     * 添加远程倒计时
     * @param userName 用户账户
     * @param countdown 要添加的倒计时
     */
    public void startAddCountdown(String userName, Countdown countdown) {
        // A null countdown is ignored: no request starts and neither callback runs.
        if (countdown != null) {
            startAddCountdown(countdown.getUid(), userName, countdown.getDeviceId(), countdown.getOrder(),
                    countdown.getValue1(), countdown.getValue2(), countdown.getValue3(), countdown.getValue4(),
                    countdown.getTime(), countdown.getName(), countdown.getFreq(), countdown.getPluseNum(),
                    countdown.getPluseData(), countdown.getThemeId());
        }
    }


    /**
     * 添加倒计时（远程）
     * @param uid 网关uid
     * @param userName 用户账户
     * @param deviceId 设备id
     * @param order 命令
     * @param value1 第一个值
     * @param value2 第二个值
     * @param value3 第三个值
     * @param value4 第四个值
     * @param time 时间
     * @param name 倒计时名称
     * @param freq 频率
     * @param pluseNum 脉冲数
     * @param pluseData 脉冲数据
     * @param themeId 情景id
     */
    public void startAddCountdown(String uid, String userName, String deviceId, String order, int value1, int value2, int value3,
                                   int value4, int time, String name, int freq, int pluseNum, String pluseData, String themeId) {
        // Saved so that onEventMainThread can report it; the reply's own uid is not used.
        this.uid = uid;
        Command command = CommandBuilder.addCountdown(mContext, uid, userName, deviceId, order,
                value1, value2, value3, value4, time, name, freq, pluseNum, pluseData, themeId);
        doRequestAsync(mContext, this, command);
    }

    public void stopCountDownRequest() {
        // Unregisters before stopping, the same order ActivateLinkage.cancel uses.
        unregisterEvent(this);
        stopRequest();
    }
}
