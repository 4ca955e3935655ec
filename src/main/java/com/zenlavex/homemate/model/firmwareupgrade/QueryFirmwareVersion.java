/*
 * Asks for the available firmware upgrades of a device and reports them through a listener. query
 * stores isManual, builds the command from uid, device id, type id and version-type names, and
 * starts the async request. The reply arrives as a QueryFrimwareVersionEvent in onEventMainThread,
 * which parses firmwareArray with Gson, gives each entry the reply's uid and deviceId, and calls
 * the listener with a has-new-version or no-new-version status. onAsyncException posts an event
 * with a null payload on the default EventBus; if it comes back to onEventMainThread it yields a
 * no-new-version callback with a null list.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryFrimwareVersionEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Describ 查询固件版本
 */
public class QueryFirmwareVersion extends BaseRequest {
    public static final String JSON_KEY_NEED_UPGRADE = "needUpgrade";
    public static final String JSON_KEY_FIRMWARE_ARRAY = "firmwareArray";
    public static final String JSON_KEY_FIRMWARE_TYPE_ARRAY = "typeArr";

    /**
     * Held between query and the callback and returned unchanged to the listener; a second query
     * before the first reply overwrites it.
     */
    public boolean isManual;

    public void setOnQueryFirwareVersionListener(OnQueryFirwareVersionListener onQueryFirwareVersionListener) {
        mOnQueryFirwareVersionListener = onQueryFirwareVersionListener;
    }

    public OnQueryFirwareVersionListener mOnQueryFirwareVersionListener;

    /**
     * @param isManual 是否手动查询，回调时原样返回.
     * @param uid      网关uid.
     * @param deviceId 设备id.
     * @param types    版本类型数组.
     */
    public void query(boolean isManual, String uid, String deviceId, String typeId, List<String> types) {
        this.isManual = isManual;
        Command command = CommandBuilder.buildQueryFirmwareVersionCommand(mContext, uid, deviceId, typeId, types);
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    /**
     * Fixed set for this variant: software and MCU versions, not manual, with the given gateway
     * uid.
     */
    public void queryC1(String deviceId, String uid, String typeId) {
        List<String> types = new ArrayList<>();
        types.add("softwareVersion");
        types.add("mcuVersion");
        query(false, uid, deviceId, typeId, types);
    }

    /**
     * This variant sends an empty uid and asks for software and system versions.
     */
    public void queryT1(String deviceId, String typeId) {
        List<String> types = new ArrayList<>();
        types.add("softwareVersion");
        types.add("systemVersion");
        query(false, "", deviceId, typeId, types);
    }

    public void onEventMainThread(QueryFrimwareVersionEvent event) {
        JSONObject jsonObject = event.getPayloadJson();
        List<FirmwareUpGrateInfo> list = null;
        if (jsonObject != null) {
            int needUpgrade = jsonObject.optInt(JSON_KEY_NEED_UPGRADE);
            JSONArray jsonArray = jsonObject.optJSONArray(JSON_KEY_FIRMWARE_ARRAY);
            // A missing or empty array leaves list null, and the listener receives that null with
            // the no-new-version status.
            if (jsonArray != null && jsonArray.length() > 0) {
                list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FirmwareUpGrateInfo>>() {
                }.getType());
                if (CollectionUtils.isNotEmpty(list)) {
                    String uid = jsonObject.optString("uid");
                    String deviceId = jsonObject.optString("deviceId");
                    for (FirmwareUpGrateInfo firmwareUpGrateInfo : list) {
                        firmwareUpGrateInfo.setUid(uid);
                        firmwareUpGrateInfo.setDeviceId(deviceId);
                    }
                }
            }
        }

        // Status is 1 when at least one entry parsed, else 0; e.g. two entries give
        // FIRMWARE_UPDATE_HAS_NEW_VERSION with the two-item list.
        callback(event, CollectionUtils.isNotEmpty(list) ? FirmwareConstant.FIRMWARE_UPDATE_HAS_NEW_VERSION : FirmwareConstant.FIRMWARE_TYPE_NO_NEW_VERSION, list);
    }

    private void callback(BaseEvent event, int status, List<FirmwareUpGrateInfo> list) {
        MyLogger.wulog().i("callback");
        // Without a listener the result is only logged and dropped.
        if (mOnQueryFirwareVersionListener != null) {
            mOnQueryFirwareVersionListener.onQueryFirmwareVersion(event, isManual, status, list);
        } else {
            MyLogger.wulog().i("mOnQueryFirwareVersionListener is null");
        }
    }

    @Override
    public void onAsyncException(String uid, long serial, int cmd) {
        QueryFrimwareVersionEvent queryFrimwareVersionEvent = new QueryFrimwareVersionEvent(Cmd.VIHOME_CMD_QUERY_FIRMWARE_VERSION, serial, cmd, null);
        EventBus.getDefault().post(queryFrimwareVersionEvent);
    }

    public static interface OnQueryFirwareVersionListener {
        void onQueryFirmwareVersion(BaseEvent event, boolean isManual, int status, List<FirmwareUpGrateInfo> upGrateInfoList);
    }
}
