/*
 * Builds a JSON parameter holding a device's uid and deviceId and sends it as a device-status
 * query. Success and failure both arrive at onQueryDeviceStatusResult. That method is empty here,
 * so results are dropped unless a subclass overrides it.
 */
package com.zenlavex.homemate.model.device;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDeviceStatus extends BaseRequest {
    /**
     * Fixing cmd in the constructor makes every request from this instance a status query.
     */
    public QueryDeviceStatus() {
        cmd = Cmd.VIHOME_CMD_QUERY_DEVICE_STATUS;
    }

    /**
     * 查询device的状态
     */
    public void queryDeviceStatus(Device device) {
        try {
            JSONObject jsonObject = getParam(device);
            request(getCommand(jsonObject));
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            // A JSON build error is reported as fail code 1 and no request is sent.
            callbackFail(1);
        }
    }

    private JSONObject getParam(Device device) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", device.getUid());
        jsonObject.put("deviceId", device.getDeviceId());
        return jsonObject;
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        onQueryDeviceStatusResult(event);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        onQueryDeviceStatusResult(event);
    }

    public void onQueryDeviceStatusResult(BaseEvent event) {
    }
}
