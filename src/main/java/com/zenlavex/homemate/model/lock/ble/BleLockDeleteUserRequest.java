/*
 * Removes a door-user bind of a lock without a gateway on the server, sending the lock's user
 * update time with it. Each caller creates an instance, sets a listener and calls request. Unlike
 * the add request, only three identifying fields of the bind go into the body, under
 * DoorUserBind's column names. Both reply hooks pass just the integer result on.
 */
package com.zenlavex.homemate.model.lock.ble;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无网关门锁删除成员（cmd 243）：在服务器上删除成员绑定，结果交给 OnBleLockDeleteUserListener。
 */
public class BleLockDeleteUserRequest extends BaseRequest {

    public OnBleLockDeleteUserListener onBleLockDeleteUserListener;

    public BleLockDeleteUserRequest() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_ZENLAVEX_LOCK_DELETE_USER;
        // 无网关门锁只能经服务器
        requestConfig = RequestConfig.getOnlyRemoteConfig();
    }

    /**
     * @param doorUserBind   要删除的成员
     * @param userUpdateTime 门锁的用户更新时间
     */
    public void request(DoorUserBind doorUserBind, long userUpdateTime) {
        // doorUserBind must not be null: a NullPointerException from its getters escapes the
        // JSONException handler and nothing is sent.
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a bind with no authorized id
            // sends only bind id, extAddr and userUpdateTime.
            json.put(DoorUserBind.COL_DOOR_USER_BINDID, doorUserBind.getBindId());
            json.put(DoorUserBind.COL_EXTADDR, doorUserBind.getExtAddr());
            json.put(DoorUserBind.COL_AUTHORIZED_ID, doorUserBind.getAuthorizedId());
            json.put("userUpdateTime", userUpdateTime);
        } catch (JSONException e) {
            // A failed put is logged and later fields are skipped, but the request is still sent.
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        onResult(event.getResult());
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        onResult(event.getResult());
    }

    private void onResult(int result) {
        // Result codes alone separate success from failure, and a missing listener drops them.
        if (onBleLockDeleteUserListener != null) {
            onBleLockDeleteUserListener.onDeleteResult(result);
        }
    }

    public void setOnBleLockDeleteUserListener(OnBleLockDeleteUserListener onBleLockDeleteUserListener) {
        this.onBleLockDeleteUserListener = onBleLockDeleteUserListener;
    }

    public interface OnBleLockDeleteUserListener {
        void onDeleteResult(int resultCode);
    }
}
