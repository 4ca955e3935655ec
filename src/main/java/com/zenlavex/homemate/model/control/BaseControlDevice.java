/*
 * Sends device control commands: every public entry point fills a JSON payload, then send builds
 * the command, records its serial against the target device ID in mDeviceIds, and sends it
 * asynchronously. When the reply arrives, success and failure both go through callback, which
 * takes the device ID back out by serial so that onControlDeviceResult and eventDataListener learn
 * which device the result is for. The overloads differ only in extra payload keys and in which
 * RequestConfig routes the command. getControlJson supplies the common keys, and put keeps one bad
 * key from stopping the rest of the payload.
 */
package com.zenlavex.homemate.model.control;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ControlDeviceEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制（cmd 15）：把控制指令 order 和 value1~value4 发给设备所在的主机（或服务器转发），
 * 回复时回调 onControlDeviceResult(uid, deviceId, result)，并以 ControlDeviceEvent 交给监听者。
 */
public abstract class BaseControlDevice extends BaseRequest {

    /**
     * serial -> controlled deviceId
     */
    public Map<Long, String> mDeviceIds = new ConcurrentHashMap<Long, String>();
    public DeviceStatusDao mDeviceStatusDao = DeviceStatusDao.getInstance();

    public BaseControlDevice() {
        // The caller supplies no Context, so mContext is always the application context.
        mContext = ViHomeApplication.getContext();
        cmd = Cmd.VIHOME_CMD_CD;
    }

    public abstract void onControlDeviceResult(String uid, String deviceId, int result);

    /**
     * Base form: common keys only, routed by this instance's requestConfig.
     */
    public void startControlDevice(String userName, String uid, String deviceId, String order, int value1, int value2,
                                   int value3, int value4, int delayTime, boolean qualityOfService,
                                   int defaultResponse, int propertyResponse) {
        send(uid, deviceId, getControlJson(userName, uid, deviceId, order, value1, value2, value3, value4, delayTime,
                qualityOfService, defaultResponse, propertyResponse), null);
    }

    public void startControlDevice(String userName, String uid, String deviceId, String order, int value1, int value2,
                                   int value3, int value4, int delayTime, boolean qualityOfService,
                                   int defaultResponse, int propertyResponse, int commandRequest) {
        // Same as the base form plus a commandRequest key.
        JSONObject json = getControlJson(userName, uid, deviceId, order, value1, value2, value3, value4, delayTime,
                qualityOfService, defaultResponse, propertyResponse);
        put(json, "commandRequest", commandRequest);
        send(uid, deviceId, json, null);
    }

    public void startControlDevice(String userName, String uid, String deviceId, String order, int value1, int value2,
                                   int value3, int value4, int delayTime, boolean qualityOfService,
                                   int defaultResponse, int propertyResponse, RequestConfig requestConfig) {
        // Same keys as the base form; a non-null requestConfig overrides this instance's routing
        // for this one command, and null falls back to it.
        send(uid, deviceId, getControlJson(userName, uid, deviceId, order, value1, value2, value3, value4, delayTime,
                qualityOfService, defaultResponse, propertyResponse), requestConfig);
    }

    public void startControlDevice(String userName, String uid, String deviceId, String order, int value1, int value2,
                                   int value3, int value4, int delayTime, boolean qualityOfService,
                                   int defaultResponse, int propertyResponse, int commandRequest, JSONObject themeParameter) {
        JSONObject json = getControlJson(userName, uid, deviceId, order, value1, value2, value3, value4, delayTime,
                qualityOfService, defaultResponse, propertyResponse);
        put(json, "commandRequest", commandRequest);
        // themeParameter is nested as a JSON object; if it is null, JSONObject.put removes the
        // key, so the payload then simply has no themeParameter.
        put(json, "themeParameter", themeParameter);
        send(uid, deviceId, json, null);
    }

    /**
     * 红外控制：freq、pluseNum 和 pluseData 是学习到的红外码
     */
    public void startControlDevice(String userName, String uid, String deviceId, String order, int value1, int value2,
                                   int value3, int value4, int delayTime, boolean qualityOfService,
                                   int defaultResponse, int propertyResponse, int freq, int pluseNum, String pluseData) {
        JSONObject json = getControlJson(userName, uid, deviceId, order, value1, value2, value3, value4, delayTime,
                qualityOfService, defaultResponse, propertyResponse);
        // A null pluseData leaves that key out, because JSONObject.put with a null value removes
        // the key.
        put(json, "freq", freq);
        put(json, "pluseNum", pluseNum);
        put(json, "pluseData", pluseData);
        send(uid, deviceId, json, null);
    }

    /**
     * 只在局域网内发给主机的控制（不经服务器转发）
     */
    public void startControlDeviceLan(String userName, String uid, String deviceId, String order, int value1, int value2,
                                      int value3, int value4, int delayTime, boolean qualityOfService,
                                      int defaultResponse, int propertyResponse, int freq, String pluseData, String themeId) {
        // Unlike the infrared overload above, this one has no pluseNum and adds themeId.
        // getOnlyLocalConfig replaces this.requestConfig for this command only.
        JSONObject json = getControlJson(userName, uid, deviceId, order, value1, value2, value3, value4, delayTime,
                qualityOfService, defaultResponse, propertyResponse);
        put(json, "freq", freq);
        put(json, "pluseData", pluseData);
        put(json, "themeId", themeId);
        send(uid, deviceId, json, RequestConfig.getOnlyLocalConfig());
    }

    /**
     * 面板按键控制（MixPad）
     */
    public void startControlDevice(String familyId, String deviceUid, String panelNo, int keyId, int value, String eps,
                                   int countDown, int calculation, int executeTime, int delayTime, int controlMode,
                                   boolean qualityOfService, int defaultResponse, int propertyResponse) {
        // Builds its own payload instead of using getControlJson: there is no userName, order or
        // value1 to value4, the panel number travels as deviceId and deviceUid travels as uid.
        JSONObject json = new JSONObject();
        put(json, "familyId", familyId);
        put(json, "uid", deviceUid);
        put(json, "deviceId", panelNo);
        put(json, "keyId", keyId);
        put(json, "value", value);
        put(json, "eps", eps);
        put(json, "countDown", countDown);
        put(json, "calculation", calculation);
        put(json, "executeTime", executeTime);
        put(json, "delayTime", delayTime);
        put(json, "controlMode", controlMode);
        put(json, "qualityOfService", qualityOfService ? 1 : 0);
        put(json, "defaultResponse", defaultResponse);
        put(json, "propertyResponse", propertyResponse);
        // panelNo is the value mDeviceIds records, so onControlDeviceResult reports the panel
        // number as the deviceId.
        send(deviceUid, panelNo, json, null);
    }

    /**
     * 停止等待控制结果
     */
    public void stopControl() {
        unregisterEvent(this);
        stopRequest();
    }

    private JSONObject getControlJson(String userName, String uid, String deviceId, String order, int value1,
                                      int value2, int value3, int value4, int delayTime, boolean qualityOfService,
                                      int defaultResponse, int propertyResponse) {
        // A null String argument leaves its key out, because JSONObject.put removes a key given
        // null; the int keys are always present.
        JSONObject json = new JSONObject();
        put(json, "userName", userName);
        put(json, "uid", uid);
        put(json, "deviceId", deviceId);
        put(json, "order", order);
        put(json, "value1", value1);
        put(json, "value2", value2);
        put(json, "value3", value3);
        put(json, "value4", value4);
        put(json, "delayTime", delayTime);
        // qualityOfService travels as 1 or 0, not as a JSON boolean.
        put(json, "qualityOfService", qualityOfService ? 1 : 0);
        put(json, "defaultResponse", defaultResponse);
        put(json, "propertyResponse", propertyResponse);
        return json;
    }

    /**
     * Wraps JSONObject.put so that a failing key is logged and skipped while the remaining keys
     * are still added and the command is still sent.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
    }

    private void send(String uid, String deviceId, JSONObject json, RequestConfig requestConfig) {
        // The requestConfig parameter is the per-call override; this.requestConfig is the instance
        // default, used when the override is null.
        Command command = CommandBuilder.createCmd(mContext, json, cmd, CommandBuilder.DEFAULT_CMD_TYPE,
                requestConfig != null ? requestConfig : this.requestConfig);
        // ConcurrentHashMap throws NullPointerException on a null value, so a null deviceId is
        // stored as an empty string and comes back to callers as "". The entry is written before
        // doRequestAsync, so it already exists whenever the reply is handled.
        mDeviceIds.put(command.getSerial(), deviceId == null ? "" : deviceId);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        // Success and failure are reported the same way; the subclass tells them apart only by the
        // result code.
        callback(event);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        callback(event);
    }

    private void callback(BaseEvent event) {
        // remove rather than get, so each serial's entry is used once. A second reply with the
        // same serial, or a serial that was never recorded, gives a null deviceId. Example: a
        // command sent with deviceId null was stored as "" and is reported as "".
        String deviceId = mDeviceIds.remove(event.getSerial());
        onControlDeviceResult(event.getUid(), deviceId, event.getResult());
        if (eventDataListener != null) {
            // The listener gets a new ControlDeviceEvent holding only uid, cmd, serial and result,
            // not the original event or its payload, and it is notified after
            // onControlDeviceResult.
            eventDataListener.onResultReturn(new ControlDeviceEvent(event.getUid(), event.getCmd(),
                    event.getSerial(), event.getResult()));
        }
    }
}
