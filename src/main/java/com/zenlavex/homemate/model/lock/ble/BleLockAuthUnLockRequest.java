/*
 * Asks the server, and only the server, to create an authorized unlock for a lock without a
 * gateway, and hands the authorization it returns to a listener. Each caller makes an instance,
 * sets OnBleAuthUnLockListener, then calls startAuthUnlock with a Gson-serialized
 * BleLockAuthUnLock as the body. The success hook parses the payload's authorizedUnlock, and the
 * fail hook reports the result with null data.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.lock.BleLockAuthUnLock;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无网关门锁授权开锁（cmd 246）：服务器返回的授权（authorizedUnlock）交给 OnBleAuthUnLockListener。
 */
public class BleLockAuthUnLockRequest extends BaseRequest {

    public OnBleAuthUnLockListener onBleAuthUnLockListener;

    public BleLockAuthUnLockRequest() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_SET_AUTHORITY_UNLOCK;
        // 无网关门锁只能经服务器
        requestConfig = RequestConfig.getOnlyRemoteConfig();
    }

    public void startAuthUnlock(BleLockAuthUnLock unlockData) {
        JSONObject json;
        try {
            json = new JSONObject(new Gson().toJson(unlockData));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
            // When the serialized text is not a JSON object, an empty body is sent rather than
            // skipping the request.
            json = new JSONObject();
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        JSONObject payload = event.getPayloadJson();
        // A missing payload or authorizedUnlock key gives null, since optString falls back to null
        // and Gson returns null for null input. A success result can therefore still arrive with
        // null data.
        AuthUnlockData authUnlockData = payload == null ? null
                : new Gson().fromJson(payload.optString("authorizedUnlock", null), AuthUnlockData.class);
        onResult(event.getResult(), authUnlockData);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        // The payload is never read on failure, even if one is present.
        onResult(event.getResult(), null);
    }

    private void onResult(int result, AuthUnlockData authUnlockData) {
        // Without a listener both the result and the parsed authorization are discarded.
        if (onBleAuthUnLockListener != null) {
            onBleAuthUnLockListener.onAuthUnLockResult(result, authUnlockData);
        }
    }

    public void setOnBleAuthUnLockListener(OnBleAuthUnLockListener onBleAuthUnLockListener) {
        this.onBleAuthUnLockListener = onBleAuthUnLockListener;
    }

    public interface OnBleAuthUnLockListener {
        /**
         * @param authUnlockData the authorization, null for a failed or refused request
         */
        void onAuthUnLockResult(int resultCode, AuthUnlockData authUnlockData);
    }
}
