/*
 * Sends a command that modifies a timing group together with its timings and processes the reply
 * on the EventBus main thread. The reply event carries the group and the timing list; on result 0
 * the handler stores the group with insertData and the timings with updateListData, then calls
 * onModifyTimingGroupResult and any eventDataListener. Send failures are posted as an event with
 * the same command code and no group or timings, so they pass through the same handler.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.AddModifyTimingGroupEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class ModifyTimingGroup extends BaseRequest {

    public static final String TAG = ModifyTimingGroup.class.getSimpleName();
    public Context mContext;

    public ModifyTimingGroup(Context context) {
        mContext = context;
    }

    @Override
    public final void onAsyncException(String packet, long serial, int cmd) {
        EventBus.getDefault().post(new AddModifyTimingGroupEvent(Cmd.VIHOME_CMD_MODIFY_TIMEMODEL, serial, cmd, null, null));
    }

    public final void onEventMainThread(AddModifyTimingGroupEvent event) {
        long serial = event.getSerial();
        if (!needProcess(serial)) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
            return;
        }

        if (event.getCmd() == Cmd.VIHOME_CMD_MODIFY_TIMEMODEL) {
            unregisterEvent(this);
            // The request is stopped as soon as the command matches, before the result is
            // inspected.
            stopRequest(serial);
            if (event.getResult() == 0) {
                //修改定时任务
                TimingGroupDao timingGroupDao = new TimingGroupDao();
                // What is stored comes from the reply's group and timings, not from the objects
                // passed to startModifyTimingGroup.
                timingGroupDao.insertData(event.getTimingGroup());

                TimingDao timingDao = new TimingDao();
                timingDao.updateListData(event.getTimings());
            }
            onModifyTimingGroupResult(serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public abstract void onModifyTimingGroupResult(long serial, int result);

    /**
     * 启动修改定时任务组
     *
     * @param timerTask
     * @param scenes
     */
    public void startModifyTimingGroup(TimingGroup timerTask, List<Timing> scenes) {
        // No state is kept on the instance here, so the result handler relies only on what the
        // reply event carries.
        Command command2 = CommandBuilder.modifyTimingGroupCommand(mContext, timerTask, scenes);
        doRequestAsync(mContext, this, command2);
    }

    /**
     * 停止修改定时任务组
     */
    public void stopModifyTimingGroup() {
        stopRequest();
        unregisterEvent(this);
    }
}
