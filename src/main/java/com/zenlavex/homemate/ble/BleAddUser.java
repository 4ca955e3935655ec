/*
 * Sends a status command to the lock asynchronously with this object as the callback. It then
 * unpacks the reply's user ID and timestamp and hands them, with the status, to the registered
 * AddUserListener.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandPacker;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

/**
 * 添加用户的命令.
 */
public class BleAddUser extends BleBaseRequest {

    public AddUserListener listener;

    public interface AddUserListener {

        /**
         * 添加用户响应.
         *
         * @param userStatus 用户状态
         * @param userId     用户ID
         * @param timestamp  时间戳
         */
        void onAddUser(final int userStatus, final int userId, final long timestamp);
    }

    public void requestAddUser() {
        BleCommand byteDatas = BleCommandPacker.buildStatusCmd();
        doRequestAsync(this, byteDatas);
    }

    public void onAddUserResult(int status, BaseBleResponse data) {
        int userId = 0;
        long timestamp = 0;
        if (data != null) {
            userId = data.getUserId();
            timestamp = data.getTimestamp();
        }
        // Read once into a local so the null check and the call see the same listener even if
        // setListener runs meanwhile; a null reply reports userId 0 and timestamp 0.
        AddUserListener listener = this.listener;
        if (listener != null) {
            listener.onAddUser(status, userId, timestamp);
        }
    }

    public void setListener(AddUserListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMainThreadResult(int status, Object data) {
        onAddUserResult(status, (BaseBleResponse) data);
    }
}
