/*
 * Sends the CMD6 frame asking the lock to delete one item of a user's identify data, and reports
 * the reply status and timestamp to the callback. The frame is built from a BleAddIdentifyInfo
 * that carries userId and item. The reply is parsed as BaseBleResponse through the class's type
 * argument.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.core.FrameCmds;
import com.zenlavex.homemate.ble.utils.BleCommandPacker;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.request.BleAddIdentifyInfo;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;

/**
 * 删除门锁上用户的一项识别信息（CMD6）：帧里带 userId 和 item（fp1、pwd1、rf1...），
 * 门锁回复状态和用户列表的更新时间
 */
public class BleDeleteIdentifyInfoRequest extends BleBaseRequest<BaseBleResponse> {

    public Callback callback;

    public interface Callback {

        /**
         * 门锁对删除命令的回复.
         *
         * @param resultCode 门锁返回的状态，0为成功
         * @param time       门锁回复的时间戳
         */
        void onDeleteIdentifyInfo(int resultCode, long time);

        /**
         * 门锁主动上报的删除结果（指纹）.
         */
        void onPropertyReport(int resultCode, String item, long time);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request(int userId, String item) {
        BleAddIdentifyInfo baseBleCmd = new BleAddIdentifyInfo();
        baseBleCmd.setUserId(userId);
        baseBleCmd.setItem(item);
        BleCommand byteDatas = BleCommandPacker.packCommand(baseBleCmd, FrameCmds.getCmd6());
        doRequestAsync(this, byteDatas);
    }

    @Override
    public void onMainThreadResult(int status, BaseBleResponse data) {
        // A timeout or an empty payload gives null data, so the callback gets timestamp 0 along
        // with the status (322 on timeout).
        long timestamp = data != null ? data.getTimestamp() : 0;
        // Read once into a local so that the null check and the call see the same callback.
        Callback callback = this.callback;
        if (callback != null) {
            callback.onDeleteIdentifyInfo(status, timestamp);
        }
    }
}
