/*
 * Cancels an authorized unlock for a lock without a gateway, sending the request only to the
 * server. Callers create their own instance, set a listener, then call request. The body takes the
 * current family from FamilyManager and the uid and authorization id from the arguments. Both
 * reply hooks pass only the integer result to the listener.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无网关门锁取消授权开锁（cmd 247），结果交给 OnBleCancelUnlockListener。
 */
public class BleCancelUnLockRequest extends BaseRequest {

    public OnBleCancelUnlockListener onBleCancelUnlockListener;

    public BleCancelUnLockRequest() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_CANCEL_AUTHORITY_UNLOCK;
        // 无网关门锁只能经服务器
        requestConfig = RequestConfig.getOnlyRemoteConfig();
    }

    public void request(Device device, AuthUnlockData authUnlockData) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", FamilyManager.getCurrentFamilyId());
            json.put("uid", device.getUid());
            // device and authUnlockData must not be null: a NullPointerException from their
            // getters is not caught by the JSONException handler and leaves request before
            // anything is sent.
            json.put("authorizedId", authUnlockData.getAuthorizedUnlockId());
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        // Success and failure report the same way, so the listener tells them apart only by
        // resultCode.
        onResult(event.getResult());
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        onResult(event.getResult());
    }

    private void onResult(int result) {
        // The listener must be set before the reply arrives, or the result is silently dropped.
        if (onBleCancelUnlockListener != null) {
            onBleCancelUnlockListener.onCancelUnlockResult(result);
        }
    }

    public void setOnBleCancelUnlockListener(OnBleCancelUnlockListener onBleCancelUnlockListener) {
        this.onBleCancelUnlockListener = onBleCancelUnlockListener;
    }

    public interface OnBleCancelUnlockListener {
        void onCancelUnlockResult(int resultCode);
    }
}
