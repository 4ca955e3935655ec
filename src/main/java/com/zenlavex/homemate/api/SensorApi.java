/*
 * Mixes local reads and server requests for sensor data. getMessageLast, getSequenceByType and
 * getLocalRecord answer synchronously from DAOs. getRecordStatus and getSensorHourAverage send
 * requests instead, reporting back through a caller listener that is attached before each request
 * starts.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.MessageLast;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.dao.MessageLastDao;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.StatusRecordEvent;
import com.zenlavex.homemate.model.QuerySensorAverage;
import com.zenlavex.homemate.model.StatusRecordRequest;

import java.util.LinkedHashMap;
import java.util.List;

public class SensorApi extends ZenlavexApi {

    /**
     * A new MessageLastDao is created on every call, and the lookup is keyed by both uid and
     * deviceId.
     */
    public static MessageLast getMessageLast(String uid, String deviceId) {
        MessageLastDao messageLastDao = new MessageLastDao();
        return messageLastDao.selMessageByDeviceId(uid, deviceId);
    }

    public static void getRecordStatus(String uid, String deviceId, String date, int pageCount, int sensorType, int to, final BaseResultListener.DataListListener baseResultListener){
        // The overridden result callback does nothing; the records reach the caller through the
        // event listener set next.
        StatusRecordRequest statusRecordRequest = new StatusRecordRequest(context) {
            @Override
            public void onStatusRecordRequestResult(int result, List<StatusRecord> statusRecordList, int total) {

            }
        };
        statusRecordRequest.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only StatusRecordEvent results are forwarded, and a null listener is skipped;
                // params holds a single element, the event's statusRecordList.
                if (baseResultListener != null && event instanceof StatusRecordEvent) {
                    StatusRecordEvent statusRecordEvent = (StatusRecordEvent) event;
                    Object[] params = new Object[]{statusRecordEvent.statusRecordList};
                    baseResultListener.onResultReturn(event, params);
                }
            }
        });
        // The user name comes from ZenlavexApi rather than a parameter, and the request takes
        // sensorType before pageCount, the reverse of this method's parameter order.
        statusRecordRequest.startStatusRecordRequest(uid,deviceId,ZenlavexApi.getUserName(),date,sensorType,pageCount,to);
    }

    public static int getSequenceByType(int msgType, String uid) {
        StatusRecordDao statusRecordDao = StatusRecordDao.getInstance();
        return statusRecordDao.getSequenceByType(msgType, uid);
    }

    /**
     * The LinkedHashMap keeps the key order that getShowRecord produced for this uid and device.
     */
    public static LinkedHashMap<String, List<StatusRecord>> getLocalRecord(String uid, String deviceId) {
        StatusRecordDao statusRecordDao = StatusRecordDao.getInstance();
        return statusRecordDao.getShowRecord(uid, deviceId);
    }

    /**
     * 查询传感器每小时平均值
     */
    public static void getSensorHourAverage(String userName, Device device, int hour, final BaseResultListener.DataListListener baseResultListener) {
        QuerySensorAverage querySensorAverage = new QuerySensorAverage(context);
        querySensorAverage.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                // Only a result of 0 is forwarded; any other result is dropped, and the caller's
                // listener is not called.
                if (event.getResult() == 0) {
                    if (baseResultListener != null) {
                        baseResultListener.onResultReturn(event, null);
                    }
                }
            }
        });
        // With a null device no request is sent, so the listener attached above never fires; uid
        // and deviceId are both read from the device.
        if (device != null) {
            querySensorAverage.querySensor(device.getUid(), userName, device.getDeviceId(), hour);
        }
    }


}
