/*
 * Sends a reset command to a hub over the local network only and reports the outcome through the
 * abstract onDeviceResetResult. resetMixPad builds the command, keeps its cmd on the request and
 * sends it asynchronously. On success, the reply's nextVersionID is read and the hub's removal
 * from the current family is requested before the result is passed on. On failure, the version
 * passed is 0.
 */
package com.zenlavex.homemate.model.gateway;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.GatewayTool;

import org.json.JSONObject;

/**
 * 通过局域网直接重置主机
 */
public abstract class ResetHost extends BaseRequest {


    public abstract void onDeviceResetResult(int result,int versionID);

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // No payload is read on failure, so versionID is reported as 0.
        onDeviceResetResult(event.getResult(),0);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        // Stays 0 when the payload is absent or has no nextVersionID, because optInt returns 0 for
        // a missing key.
        int versionID = 0;
        if (event != null) {
            JSONObject jsonObject = event.getPayloadJson();
            if (jsonObject != null) {
                versionID = jsonObject.optInt(ResetHost.NEXT_VERSION_ID);
            }
        }
        //删除网关
        GatewayTool.deleteWifiDeviceOrHub(mContext, FamilyManager.getCurrentFamilyId(), event.getUid());
        onDeviceResetResult(event.getResult(),versionID);
    }


    public static final String VERSION_ID = "versionId";
    public static final String RESET_TYPE = "resetType";
    public static final String NEXT_VERSION_ID = "nextVersionID";

    /**
     * 仅通过本地发送重置命令
     *
     * @param uid
     * @param resetType
     * @param versionId
     */
    public void resetMixPad(String uid, int resetType, int versionId) {
        Command command = CommandBuilder.resetMixPad(mContext, uid, resetType, versionId, RequestConfig.getOnlyLocalConfig(true));
        cmd = command.getCmd();
        doRequestAsync(mContext, this, command);
    }
}
