/*
 * Sends a request that sets the pause state named by isPause and applies the reply to the timing
 * group it names. startActivateTimingGroup saves isPause and starts the async request. Replies,
 * and failures posted by onAsyncException, arrive in onEventMainThread as a
 * DeleteActivateTimingGroupEvent with command VIHOME_CMD_ACTIVATE_TIMEMODEL. On result 0 the group
 * identified by the event gets the saved isPause, and then the abstract callback and
 * eventDataListener run. stopActivateTimingGroup stops the request before unregistering.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.DeleteActivateTimingGroupEvent;

import de.greenrobot.event.EventBus;

public abstract class ActivateTimingGroup extends BaseRequest {
    public static final String TAG = ActivateTimingGroup.class.getSimpleName();
    public int isPause;
    public Context mContext;

    public ActivateTimingGroup(Context context) {
        this.mContext = context;

    }

    public abstract void onActivateTimingGroupResult(long serial, int result, String timingGroupId);

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // The failure event has a null timing group id, so onActivateTimingGroupResult receives
        // null on this path.
        EventBus.getDefault().post(new DeleteActivateTimingGroupEvent(Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL, serial, result, null));
    }

    /*
       激活定时组（成功或失败都会执行）
    */
    public final void onEventMainThread(DeleteActivateTimingGroupEvent event) {
        long reSerial = event.getSerial();

        //判断是否处理该消息（每条消息序列都是唯一的）
        if (!needProcess(reSerial) || event.getCmd() != Cmd.VIHOME_CMD_ACTIVATE_TIMEMODEL) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
            return;
        }

        unregisterEvent(this);//注销事件监听

        // There is no isUpdateData check here, so every reply that passes the filter stops the
        // request and reaches the callbacks.
        stopRequest(reSerial);//取消任务事件并移除此次请求序列数据

        if (event.getResult() == 0) {//激活成功
            TimingGroupDao dao = new TimingGroupDao();
            // selTimingGroup returns null if the group named in the reply is no longer stored
            // locally; the update is then skipped.
            TimingGroup timingGroup = dao.selTimingGroup(event.getTimingGroupId());
            if (timingGroup != null) {
                timingGroup.setIsPause(isPause);
                dao.updTimingGroup(timingGroup);
            }
        }

        onActivateTimingGroupResult(reSerial, event.getResult(), event.getTimingGroupId());

        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }

    /**
     * 激活定时组
     *
     * @param userName 用户名
     * @param isPause 暂停状态
     */
    public void startActivateTimingGroup(String userName, int isPause) {
        //针对定时组激活请求生成相应指令
        Command command = CommandBuilder.activateTimingGroup(mContext, userName, isPause);
        // Saved for onEventMainThread, which copies it into the group named by the reply; the
        // request itself is built from only the user name and this value.
        this.isPause = isPause;

        doRequestAsync(mContext, this, command);
    }

    public void stopActivateTimingGroup() {
        stopRequest();
        unregisterEvent(this);
    }
}
