/*
 * Queries the status of a list of clothes-horse devices, saves successful results, and reports the
 * outcome through ClotheShorseAllStatusEvent. query builds the command. For a null or empty device
 * list it posts a CLOSE_SHORSE_DEVICE_EMPTY event to itself instead of sending anything.
 * onEventMainThread accepts only a pending serial carrying the status-query command. It stops the
 * requests, unregisters, writes a successful non-empty result to the status and countdown tables,
 * then notifies eventDataListener and finally onQueryResult.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.ClotheShorseCountdownDao;
import com.zenlavex.homemate.dao.ClotheShorseStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseAllStatusEvent;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询衣架状态请求类
 */
public class QueryClotheShorseStatus extends BaseRequest {
    public static final String TAG = QueryClotheShorseStatus.class.getSimpleName();
    /**
     * Declared here, hiding any inherited field of the same name; this copy is passed to
     * CommandBuilder and doRequestAsync.
     */
    public Context mContext;

    public QueryClotheShorseStatus(Context context) {
        mContext = context;
    }

    /**
     * 根据设备列表查询状态
     *
     * @param deviceLists
     */
    public void queryClotheShorseStatus(List<String> deviceLists) {
        MyLogger.commLog().d(TAG + ".queryClotheShorseStatus deviceLists = " + deviceLists);
        query(deviceLists);
    }

    private void query(List<String> deviceLists) {
        Command command = CommandBuilder.build(mContext, deviceLists);
        // The empty-list path needs a built command for its serial; registering and adding that
        // serial lets the self-posted error pass needProcess. When the command is null, execution
        // continues to doRequestAsync.
        if ((deviceLists == null || deviceLists.size() == 0) && command != null) {
            registerEvent(this);
            mSerials.add(command.getSerial());
            onAsyncException(null, command.getSerial(), ErrorCode.CLOSE_SHORSE_DEVICE_EMPTY);
            return;
        }
        doRequestAsync(mContext, this, command);
    }

    /**
     * Unregisters and stops all pending requests, so no result or error event is delivered
     * afterwards.
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // The uid is always null here, whatever uid was passed in.
        ClotheShorseAllStatusEvent event = new ClotheShorseAllStatusEvent(null, 100, serial, result);
        EventBus.getDefault().post(event);
    }


    /**
     * Empty here and called after the listener, on success and failure alike; the list may be null
     * or empty.
     */
    public void onQueryResult(ArrayList<ClotheShorseAllStatus> clotheShorseAllStatusList, long serial, int result) {

    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ClotheShorseAllStatusEvent event) {
        MyLogger.commLog().d(TAG + ".onEventMainThread event.getClotheShorseStatusList() = " + event.getClotheShorseAllStatusList());
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.CLOTHESHORSE_CMD_STATUS_QUERY) {
            // Stops every pending request of this instance, not only the matched serial.
            stopRequest();
            unregisterEvent(this);
            int result = event.getResult();
            ArrayList<ClotheShorseAllStatus> clotheShorseAllStatusList = event.getClotheShorseAllStatusList();
            // Persists only on result 0 with a non-empty list; for example, result 0 with an empty
            // list writes nothing but is still reported.
            if (result == 0 && clotheShorseAllStatusList != null && clotheShorseAllStatusList.size() != 0) {
                ClotheShorseStatusDao clotheShorseStatusDao = new ClotheShorseStatusDao();
                clotheShorseStatusDao.updateListData(clotheShorseAllStatusList);
                ClotheShorseCountdownDao clotheShorseCountdownDao = new ClotheShorseCountdownDao();
                clotheShorseCountdownDao.insClotheShorseCountdown(clotheShorseAllStatusList);
            }
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            onQueryResult(clotheShorseAllStatusList, serial, result);
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }
}
