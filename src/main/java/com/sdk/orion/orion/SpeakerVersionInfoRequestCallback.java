/*
 * Queries the speaker upgrade host for version information. onResponse builds a new request at the
 * upgrade host with the path segments check and getVersionInfo. It fills a parameter map whose
 * client_id, device_version and version depend on whether type is "1", then sends on executor
 * channel 1 to the SpeakerUpgradeCallback.
 */
package com.sdk.orion.orion;

import com.h.SpeakerParamsTool;
import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;

import java.util.HashMap;

/**
 * Description:
 * <pre>
 * 功能说明：获取音响版本更新信息
 * </pre>
 */
public class SpeakerVersionInfoRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Compared with "1" to pick the parameter set, then also sent unchanged as the type parameter.
     */
    public final String type;
    public final SpeakerUpgradeCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public SpeakerVersionInfoRequestCallback(OrionClient orionClient, String type, SpeakerUpgradeCallback callback) {
        this.orionClient = orionClient;
        this.type = type;
        this.callback = callback;
    }

    /**
     * A failure is passed on to the callback.
     */
    @Override
    public void onFailed(int errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        stringRequest = new StringRequest(Urls.getXYSpeakerUpgradeHost());
        stringRequest.path("check");
        stringRequest.path("getVersionInfo");
        HashMap<String, Object> params = new HashMap<>();
        String version;
        // Only type "1" takes the app branch. Every other value, null included, falls to the ROM
        // branch.
        if ("1".equals(type)) {
            params.put("client_id", SpeakerParamsTool.getXYClientId());
            params.put("device_version", "");
            // The version sent follows the branch: the app version for "1", otherwise the ROM
            // version.
            version = Constant.getSpeakerVersion();
        } else {
            // Types other than "1" send fixed client_id and device_version strings rather than
            // values read at run time.
            params.put("client_id", "YOUR_CLIENT_ID");
            params.put("device_version", "3.1.7");
            version = Constant.getRomVersion();
        }
        params.put("version", version);
        // For example, type "1" yields client_id from SpeakerParamsTool, an empty device_version
        // and the speaker version. Type "2" yields the fixed strings and the ROM version.
        params.put("type", type);
        // This map goes out unsigned, unlike the updateRom and updateApp checks.
        stringRequest.add(params);
        AsyncRequestExecutor.INSTANCE.execute(1, stringRequest, callback);
    }
}
