/*
 * Sends the CMD5 frame asking the lock to delete a user, built from a BleQueryUserInfo holding
 * only the userId, and reports the reply status and timestamp to the callback on the main thread.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.core.FrameCmds;
import com.zenlavex.homemate.ble.utils.BleCommandPacker;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.request.BleQueryUserInfo;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

/**
 * 删除门锁上的用户（CMD5）：帧里带 userId，门锁回复状态和用户列表的更新时间
 */
public class BleDeleteUserRequest extends BleBaseRequest<BaseBleResponse> {

    public Callback callback;

    public interface Callback {

        /**
         * @param resultCode  门锁返回的状态，0为成功
         * @param currentTime 门锁回复的时间戳
         */
        void onDeleteUser(int resultCode, long currentTime);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request(int userId) {
        BleQueryUserInfo baseBleCmd = new BleQueryUserInfo();
        baseBleCmd.setUserId(userId);
        BleCommand byteDatas = BleCommandPacker.packCommand(baseBleCmd, FrameCmds.getCmd5());
        doRequestAsync(this, byteDatas);
    }

    @Override
    public void onMainThreadResult(int status, BaseBleResponse data) {
        // Null data on a timeout or an empty payload gives timestamp 0; status 322 marks a
        // timeout.
        long timestamp = data != null ? data.getTimestamp() : 0;
        // Read once into a local so that the null check and the call see the same callback.
        Callback callback = this.callback;
        if (callback != null) {
            callback.onDeleteUser(status, timestamp);
        }
    }
}
