/*
 * Queries the Car list for a phone and openid. request fills the three request fields, sends them
 * as the get-EP-car command, and the base class later calls the fail or success callback on the
 * main thread. Both callbacks run handle, which unsubscribes, parses the payload's carList into
 * Car objects and passes the result code and list to onQueryResult, which subclasses override to
 * receive the outcome.
 */
package com.zenlavex.homemate.model.ep;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.ep.Car;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询车位号
 */
public class QueryCar extends BaseRequest {

    /**
     * 手机号
     */
    public static final String PHONE = "phone";

    /**
     * openId
     */
    public static final String OPEN_ID = "openid";

    public static final String USER_ID = "userId";

    /**
     * 车位信息
     */
    public static final String CAR_LIST = "carList";

    /**
     * Request values read by getRequestObject; request sets all three first, and a null value is
     * dropped from the JSON by put rather than sent.
     */
    public String phone;
    public String openId;
    public String userId;

    /**
     * Shared by both callbacks. It unregisters before anything else so this object gets no more
     * events. The result is 1 when no event arrived, and a list is parsed only when the result is
     * 0, a payload exists and carList is a non-empty string; for example, result 0 with no carList
     * key gives onQueryResult(0, null).
     */
    private void handle(BaseEvent event) {
        unregisterEvent(this);
        int result = event != null ? event.getResult() : 1;
        List<Car> carList = null;

        if (event != null && event.getResult() == 0) {
            JSONObject data = event.getPayloadJson();
            if (data != null) {
                String carStr = data.optString(CAR_LIST);
                if (!TextUtils.isEmpty(carStr)) {
                    carList = Json.get().toList(carStr, Car[].class);
                }
            }
        }
        onQueryResult(result, carList);
    }

    @Override
    public final JSONObject getRequestObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(PHONE, phone);
            obj.put(OPEN_ID, openId);
            obj.put(USER_ID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        handle(event);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        handle(event);
    }

    public void request(String phone, String openId) {
        this.phone = phone;
        this.openId = openId;
        // The user id comes from the cache at send time rather than from the caller.
        this.userId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        Command command = CommandBuilder.buildCommand(Cmd.VIHOME_CMD_GET_EP_CAR, getRequestObject());
        // Keeps the built command's code in the inherited cmd field before the asynchronous send.
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    /**
     * Does nothing by default; carList is null on failure or whenever the reply carries no list.
     */
    public void onQueryResult(int result, List<Car> carList) {

    }

}
