/*
 * Asks the lock to enroll an identify credential, with or without extra data, by packing a frame
 * and handing it to BleBaseRequest's send-and-wait path. The reply reaches onMainThreadResult on
 * the main thread and goes to the single listener as status, user id and timestamp. An
 * asynchronous send failure instead posts a BleEvent with cmd 10 on the EventBus.
 */
package com.zenlavex.homemate.ble;

import com.zenlavex.homemate.ble.utils.BleCommandPacker;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BleAddIdentifyInfoResponse;

import de.greenrobot.event.EventBus;

/**
 * 录入指纹的命令
 */
public class BleAddIdentifyInfoRequest extends BleBaseRequest {

    /**
     * Only one listener; a later setListener replaces the earlier one.
     */
    public AddIdentifyInfoListener listener;

    /**
     * Receives each outcome once, on the main thread; a timeout arrives as status 322, with userId
     * and timestamp both 0.
     */
    public interface AddIdentifyInfoListener {

        /**
         * 返回结果.
         *
         * @param status    返回结果
         * @param userId    用户ID
         * @param timestamp 时间戳
         */
        void onAddIdentifyInfo(final int status, final int userId, final long timestamp);
    }

    /**
     * 不带附加数据.
     */
    public void addIdentifyInfo(int identifyType, String identifyValue) {
        // An empty string stands for "no extra data" when building the command.
        sendAddIdentifyInfo(identifyType, identifyValue, "");
    }

    /**
     * 带附加数据.
     */
    public void addIdentifyInfoWithExtra(int identifyType, String identifyValue, String extraValue) {
        sendAddIdentifyInfo(identifyType, identifyValue, extraValue);
    }

    /**
     * 录入解锁指令(Hub).
     *
     * @param identifyType  指令类型
     * @param identifyValue type对应的值
     * @param extraValue    附加数据
     */
    public void sendAddIdentifyInfo(int identifyType, String identifyValue, String extraValue) {
        // A null frame from the packer is handled by doRequestAsync, which reports STATUS_TIMEOUT
        // without sending anything.
        BleCommand byteDatas = BleCommandPacker.buildIdentifyValueCmd(identifyType, identifyValue,
                extraValue);
        doRequestAsync(this, byteDatas);
    }

    public void setListener(AddIdentifyInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Final, so subclasses cannot change how an asynchronous send failure is reported.
     */
    @Override
    public final void onAsyncException(String mac, long serial, int status) {
        BleEvent bleEvent = new BleEvent(serial, "");
        bleEvent.setCmd(10);
        bleEvent.setMac(mac);
        bleEvent.setStatus(status);
        EventBus.getDefault().post(bleEvent);
    }

    public void onIdentifyInfoResult(int status, BleAddIdentifyInfoResponse data) {
        int user_id = 0;
        long timestamp = 0;
        // On a null response userId and timestamp default to 0, and the status still reaches the
        // listener.
        if (data != null) {
            // The listener's userId comes from the response's valid_nbr value.
            user_id = data.getValid_nbr();
            timestamp = data.getTimestamp();
        }
        // Copied to a local so a concurrent setListener(null) can't cause a null call.
        AddIdentifyInfoListener listener = this.listener;
        if (listener != null) {
            listener.onAddIdentifyInfo(status, user_id, timestamp);
        }
    }

    @Override
    public void onMainThreadResult(int status, Object data) {
        // The cast assumes the base class passes a BleAddIdentifyInfoResponse or null.
        onIdentifyInfoResult(status, (BleAddIdentifyInfoResponse) data);
    }
}
