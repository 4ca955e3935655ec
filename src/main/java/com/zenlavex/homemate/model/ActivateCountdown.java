/*
 * Sends a request that sets a countdown's pause state and applies the reply to the stored
 * countdown. startActivateCountdown saves uid, countdownId and isPause, builds the command and
 * starts the async request. Both a reply and a failure posted by onAsyncException arrive in
 * onEventMainThread as an ActivateCountdownEvent. That handler filters by serial and command,
 * writes isPause and the reply's start time into the local record on result 0, and then hands the
 * event to eventDataListener.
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
import com.zenlavex.homemate.event.ActivateCountdownEvent;

import de.greenrobot.event.EventBus;

/**
 * Function: 激活倒计时
 */
public class ActivateCountdown extends BaseRequest {
    public static final String TAG = ActivateCountdown.class.getSimpleName();
    public String countdownId;
    public String uid;
    public Context mContext;
    public int isPause;

    public ActivateCountdown(Context context) {
        this.mContext = context;
    }

    /**
     * Turns an async failure into the same event type a reply uses, so one handler covers both
     * paths; only TIMEOUT is remapped and other codes pass through unchanged.
     */
    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // 超时转为激活失败
        if (result == ErrorCode.TIMEOUT) {
            result = ErrorCode.TIMEOUT_ACCD;
        }

        EventBus.getDefault().post(new ActivateCountdownEvent(Cmd.VIHOME_CMD_ACCD, serial, result, 0));

    }

    /*
       激活倒计时（成功或失败都会执行）
    */
    public final void onEventMainThread(ActivateCountdownEvent event) {
        long reSerial = event.getSerial();

        //判断是否处理该消息（每条消息序列都是唯一的）
        if (!needProcess(reSerial) || event.getCmd() != Cmd.VIHOME_CMD_ACCD) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
            return;
        }

        unregisterEvent(this);//注销事件监听

        // When isUpdateData returns true, the method stops here, before stopRequest, the database
        // write and the listener.
        if(isUpdateData(reSerial, event.getResult())){
            return;
        }
        stopRequest(reSerial);//取消任务事件并移除此次请求序列数据

        if (event.getResult() == 0) {//激活成功
            CountdownDao dao = new CountdownDao();
            // selCountdown returns null if the countdown is no longer stored locally; the update
            // is then skipped.
            Countdown countdown = dao.selCountdown(uid, countdownId);
            if (countdown != null) {
                countdown.setIsPause(isPause);
                // The start time comes from the reply event, not from the local clock.
                countdown.setStartTime(event.getUpdateTimeSec());
                dao.updCountdown(countdown);
            }
        }

        //返回结果集
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * 激活倒计时
     *
     * @param uid 网关的uid
     * @param userName 用户名
     * @param countdownId 倒计时的Id
     * @param isPause 暂停状态
     */
    public void startActivateCountdown(String uid, String userName, String countdownId, int isPause) {
        // onEventMainThread reads these fields later to find and update the record, so they must
        // be set before the request starts.
        this.uid = uid;
        this.countdownId = countdownId;
        this.isPause = isPause;
        //针对倒计时激活请求生成相应指令
        Command command = CommandBuilder.activateCountdown(mContext, uid, userName, countdownId, isPause);
        //执行异步请求任务
        doRequestAsync(mContext, this, command);
    }
}
