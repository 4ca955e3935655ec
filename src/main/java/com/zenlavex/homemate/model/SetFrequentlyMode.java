/*
 * Sends a remote-only request that renames or changes a device's frequently used mode. On a
 * successful reply it copies the sent name, command and value into the locally stored mode. The
 * values are kept on the object between the send and the reply. Both the reply and a send failure
 * arrive as SetFrequentlyModeEvent in onEventMainThread, which then notifies eventDataListener.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.FrequentlyMode;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.FrequentlyModeDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.SetFrequentlyModeEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import de.greenrobot.event.EventBus;

public class SetFrequentlyMode extends BaseRequest {

    public static final String TAG = SetFrequentlyMode.class.getSimpleName();
    public String frequentlyModeId;
    public String name;
    public String order;
    public int value1;
    public FrequentlyModeDao frequentlyModeDao = new FrequentlyModeDao();

    /**
     * 设置常用模式
     *
     * @param userId
     * @param deviceId
     * @param frequentlyModeId
     * @param name
     * @param order
     * @param value1
     * @param modeCategoryId
     * @param second
     * @param modeMode
     */

    public void setFrequentlyMode(String userId, String deviceId,
                                  String frequentlyModeId, String name, String order,
                                  int value1, int modeCategoryId, int second, int modeMode) {
        // Stored because the local row is only updated when the reply arrives, using these same
        // values.
        this.frequentlyModeId = frequentlyModeId;
        this.name = name;
        this.order = order;
        this.value1 = value1;
        Command command = CommandBuilder.getSetFrequentlyModeCommand(mContext, userId, deviceId, frequentlyModeId, name, order, value1, modeCategoryId, second, modeMode);
        // Forces the request through the server only, even when a local route exists.
        command.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onAsyncException(String uid, long serial, int result) {
        // A send failure becomes an event with the request's serial, so it reaches the same
        // handler as a server reply, which still checks the command before acting.
        EventBus.getDefault().post(new SetFrequentlyModeEvent(uid, 104, serial, result, 0L));
    }

    public final void onEventMainThread(SetFrequentlyModeEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_SFM) {
            stopRequest();
            unregisterEvent(this);
            // Only a result of 0 touches local data, and only an existing row is updated; if no
            // row with this id is stored, nothing is inserted.
            if (event.getResult() == 0) {
                FrequentlyMode frequentlyMode = frequentlyModeDao.getFrequentlyMode(frequentlyModeId);
                if (frequentlyMode != null) {
                    frequentlyMode.setFrequentlyModeId(frequentlyModeId);
                    frequentlyMode.setName(name);
                    frequentlyMode.setCommand(order);
                    frequentlyMode.setValue1(value1);
                    // The update time comes from the reply rather than the local clock.
                    frequentlyMode.setUpdateTime(event.getUpdateTime());
                    frequentlyModeDao.insertData(frequentlyMode);
                }
            }
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    public void onSetFrequentlyModeResult(String uid, long
            serial, int result) {

    }
}
