/*
 * Reports a gateway's firmware versions and, on success, copies the versions returned in the reply
 * into the stored Gateway row. query builds the command from uid, the preset versionId and hostUid
 * plus the version list, so setVersionId and setHostUid take effect only if called before it. The
 * success and the fail paths both end by passing the event to the listener. The local Gateway
 * update happens only when a payload is present and versionId is zero or negative.
 */
package com.zenlavex.homemate.model.firmwareupgrade;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describ 升级前查询是否有新的版本请求，该请求会上报参数，用以统计上传版本信息
 */
public class UploadFirmwareVersion extends BaseRequest {
    public static final String JSON_KEY_NEED_UPGRADE = "needUpgrade";
    public static final String JSON_KEY_FIRMWARE_ARRAY = "firmwareArray";
    public static final String JSON_KEY_VERSIONID = "versionID";

    public OnUploadFirwareVersionListener onQueryFirwareVersion;
    public String hostUid;
    /**
     * Defaults to 0; any positive value skips all payload handling in the success callback.
     */
    public int versionId;

    /**
     * @param uid       网关uid.
     * @param typesList 固件版本信息列表.
     */
    public void query(String uid, List<FirmwareVersionInfo> typesList) {
        Command command = CommandBuilder.buildUploadFirmwareVersionCommand(mContext, uid, versionId, hostUid, typesList);
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }

    private void callback(BaseEvent event) {
        if (onQueryFirwareVersion != null) {
            onQueryFirwareVersion.onQueryFirwareVersion(event);
        }
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        callback(event);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        JSONObject jsonObject = event.getPayloadJson();
        if (jsonObject != null && versionId <= 0) {
            //更新Gateway表
            String hardwareVersion = jsonObject.optString("hardwareVersion");
            String softwareVersion = jsonObject.optString("softwareVersion");
            String coordinatorVersion = jsonObject.optString("coordinatorVersion");
            String systemVersion = jsonObject.optString("systemVersion");
            String uid = jsonObject.optString("uid");
            // Looked up by the uid in the reply rather than the one passed to query; if no row
            // matches, the table is left untouched.
            Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
            if (gateway != null) {
                gateway.setHardwareVersion(hardwareVersion);
                gateway.setSoftwareVersion(softwareVersion);
                gateway.setCoordinatorVersion(coordinatorVersion);
                gateway.setSystemVersion(systemVersion);
                // All four version strings are overwritten; optString yields an empty string for
                // an absent key, and that empty string then replaces the stored version.
                GatewayDao.getInstance().updGateway(gateway);
            }

            int needUpgrade = jsonObject.optInt(JSON_KEY_NEED_UPGRADE);
            if (needUpgrade == 1) {//存在新的固件需要升级
                List<FirmwareUpGrateInfo> list;
                try {
                    // getJSONArray throws JSONException when the key is missing or is not an
                    // array; the exception is caught and logged, and callback still runs.
                    JSONArray jsonArray = jsonObject.getJSONArray(JSON_KEY_FIRMWARE_ARRAY);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Entries get the reply's uid and deviceId, the same way as in
                        // QueryFirmwareVersion.
                        list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FirmwareUpGrateInfo>>() {
                        }.getType());
                        if (CollectionUtils.isNotEmpty(list)) {
                            String deviceId = jsonObject.optString("deviceId");
                            for (FirmwareUpGrateInfo firmwareUpGrateInfo : list) {
                                firmwareUpGrateInfo.setUid(uid);
                                firmwareUpGrateInfo.setDeviceId(deviceId);
                            }
                        }
                    }
                } catch (JSONException e) {
                    MyLogger.kLog().e(e);

                }
            }
        }
        // Runs on every success, whether or not the gateway update or the upgrade parsing
        // happened; the listener receives only the raw event, not parsed data.
        callback(event);
    }

    public void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setOnQueryFirwareVersion(OnUploadFirwareVersionListener onQueryFirwareVersion) {
        this.onQueryFirwareVersion = onQueryFirwareVersion;
    }

    public static interface OnUploadFirwareVersionListener {
        void onQueryFirwareVersion(BaseEvent event);
    }
}
