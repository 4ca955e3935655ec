/*
 * Sends a new ordering of rows for a table to a hub. When the reply succeeds, it writes the same
 * sequence values into the local deviceIr or kkIr table. A failed send is turned into the same
 * SyscnDataEvent that a reply produces, so both go through onEventMainThread. That handler matches
 * the serial and command, unregisters, and hands the event to eventDataListener.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.KKIrDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.SyscnDataEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SequenceSynch extends BaseRequest {

    /**
     * Table and rows from the last synchSequence call; they are kept so the local update can use
     * them once the reply arrives.
     */
    public String tableName;
    public List<HashMap<String, String>> data;

    /**
     * Unregisters from the event bus before stopping the request, so a late reply is no longer
     * delivered here.
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // Reuses the serial of the failed request so the event passes the needProcess check like a
        // normal reply.
        EventBus.getDefault().post(new SyscnDataEvent(Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION, serial, result));
    }

    public final void onEventMainThread(SyscnDataEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION) {
            unregisterEvent(this);
            // Returns early without stopping the request or notifying the listener when
            // isUpdateData reports true for this serial and result.
            if (isUpdateData(reSerial,event.getResult())) return;
            // Local rows are updated only after a successful reply.
            stopRequest(reSerial);
            if (event.isSuccess()) {
                synchDataToTable(event);
            }
            // The listener is read into a local once, so the null check and the call use the same
            // reference.
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 排序同步
     *
     * @param uid       Hub设备Id
     * @param tableName 表名
     * @param data
     */
    public void synchSequence(String uid, String tableName, List<HashMap<String, String>> data) {
        // Null data sends nothing and leaves the earlier tableName and data unchanged.
        if (data != null) {
            this.data = data;
            this.tableName = tableName;
            final int SIZE = data.size();
            JSONArray ja = new JSONArray();
            for (int i = 0; i < SIZE; i++) {
                HashMap<String, String> hashMap = data.get(i);
                // Each row map becomes one JSON object, keeping list order in the array.
                ja.put(new JSONObject(hashMap));
            }
            Command command = CommandBuilder.getSequenceSynchCommand(mContext, uid, tableName, ja);
            doRequestAsync(mContext, this, command);
        }
    }

    private void synchDataToTable(SyscnDataEvent event) {
        // Only the deviceIr and kkIr tables are written locally, keyed by deviceIrId or kkIrId;
        // other table names update nothing.
        if (data != null && tableName.equals("deviceIr")) {
            Iterator<HashMap<String, String>> iterator = data.iterator();
            DeviceIrDao deviceIrDao = DeviceIrDao.getInstance();

            HashMap<String, String> hashMap;
            while (iterator.hasNext()) {
                hashMap = iterator.next();
                deviceIrDao.updateSequence(hashMap.get("deviceIrId"), hashMap.get("sequence"));
            }
        } else if (data != null && tableName.equals("kkIr")) {
            Iterator<HashMap<String, String>> iterator = data.iterator();
            KKIrDao kkIrDao = KKIrDao.getInstance();

            HashMap<String, String> hashMap;
            while (iterator.hasNext()) {
                hashMap = iterator.next();
                kkIrDao.updateSequence(hashMap.get("kkIrId"), hashMap.get("sequence"));
            }
        }

    }
}
