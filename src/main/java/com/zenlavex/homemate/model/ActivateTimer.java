/*
 * Sends a request that sets a timer's pause state and applies the reply to the stored timing.
 * startActivateTimer saves uid, timingId and isPause and records the command code of the built
 * command. onEventMainThread accepts only events whose serial passes needProcess and whose command
 * equals that code. onAsyncException posts failures with the same code, so they pass the same
 * filter.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.ActivateTimerEvent;

import de.greenrobot.event.EventBus;

/**
 * Function: 激活定时器
 */
public abstract class ActivateTimer extends BaseRequest {
    public static final String TAG = ActivateTimer.class.getSimpleName();
    public String timingId;
    public String uid;
    public Context mContext;
    public int isPause;
    /**
     * Command code of the current request, taken from the built command; it stays 0 until
     * startActivateTimer runs, or when the builder returns null.
     */
    public int cmd;

    public ActivateTimer(Context context) {
        this.mContext = context;

    }

    public abstract void onActivateTimerResult(String uid, long serial, int result);

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // 超时转为激活失败
        if (result == 322) {
            result = 293;
        }
        EventBus.getDefault().post(new ActivateTimerEvent(cmd, serial, result));
    }

    /*
       激活定时器（成功或失败都会执行）
    */
    public final void onEventMainThread(ActivateTimerEvent event) {
        long reSerial = event.getSerial();

        //判断是否处理该消息（每条消息序列都是唯一的）
        if (!needProcess(reSerial) || event.getCmd() != cmd) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
            return;
        }

        unregisterEvent(this);//注销事件监听

        if (isUpdateData(reSerial, event.getResult())) {
            return;
        }
        stopRequest(reSerial);//取消任务事件并移除此次请求序列数据

        if (event.getResult() == 0) {//激活成功
            TimingDao dao = new TimingDao();
            Timing timing = dao.selTiming(uid, timingId);
            if(timing!=null){
                timing.setIsPause(isPause);
                dao.updTiming(timing);
            }

        }

        onActivateTimerResult(uid, reSerial, event.getResult());

        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * 激活定时器
     *
     * @param uid 网关的uid
     * @param userName 用户名
     * @param timingType 定时类型
     * @param timingId 定时器的Id
     * @param isPause 暂停状态
     */
    public void startActivateTimer(String uid, String userName, int timingType, String timingId, int isPause) {
        this.uid = uid;
        this.timingId = timingId;
        this.isPause = isPause;
        //针对定时器激活请求生成相应指令
        Command command = CommandBuilder.activateTimer(mContext, uid, userName, timingType, timingId, isPause);
        // Example: if the builder yields a command whose getCmd is 5, only events with cmd 5 are
        // handled; a null command gives 0.
        cmd = command != null ? command.getCmd() : 0;
        //执行异步请求任务
        doRequestAsync(mContext, this, command);
    }

}
