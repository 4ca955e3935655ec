/*
 * Changes one field of a door-user bind on the server for a lock without a gateway. Each caller
 * builds an instance, sets OnBleLockEditUserListener and calls request with the field name and its
 * new value. The body carries the bind's three identifying fields when a bind is given, then item
 * set to value, then userUpdateTime. Only the integer result reaches the listener, for success and
 * failure alike.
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
 * 无网关门锁修改成员（cmd 244）：在服务器上把成员绑定的一项（名称、指纹/密码/卡的名称、delFlag...）
 * 改成新值，结果交给 OnBleLockEditUserListener。
 */
public class BleLockEditUserRequest extends BaseRequest {

    public OnBleLockEditUserListener onBleLockEditUserListener;

    public BleLockEditUserRequest() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_ZENLAVEX_LOCK_EDIT_USER;
        // 无网关门锁只能经服务器
        requestConfig = RequestConfig.getOnlyRemoteConfig();
    }

    /**
     * @param doorUserBind   要修改的成员，本地没有时为 null
     * @param item           修改的项
     * @param value          新值
     * @param userUpdateTime 门锁的用户更新时间
     */
    public void request(DoorUserBind doorUserBind, String item, Object value, long userUpdateTime) {
        JSONObject json = new JSONObject();
        try {
            // With no local bind, only item and userUpdateTime are sent.
            if (doorUserBind != null) {
                json.put(DoorUserBind.COL_DOOR_USER_BINDID, doorUserBind.getBindId());
                json.put(DoorUserBind.COL_EXTADDR, doorUserBind.getExtAddr());
                json.put(DoorUserBind.COL_AUTHORIZED_ID, doorUserBind.getAuthorizedId());
            }
            // Put after the identifying fields, so an item equal to one of those column names
            // overrides it. A null value removes the key, so for example item "delFlag" with value
            // 1 adds "delFlag":1 while a null value sends no delFlag at all.
            json.put(item, value);
            json.put("userUpdateTime", userUpdateTime);
        } catch (JSONException e) {
            // Logged only: the request still goes out with the fields put before the failure.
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
        // A null listener means the result is dropped, and callers must read resultCode to tell
        // success from failure.
        if (onBleLockEditUserListener != null) {
            onBleLockEditUserListener.onEditResult(result);
        }
    }

    public void setOnBleLockEditUserListener(OnBleLockEditUserListener onBleLockEditUserListener) {
        this.onBleLockEditUserListener = onBleLockEditUserListener;
    }

    public interface OnBleLockEditUserListener {
        void onEditResult(int resultCode);
    }
}
