/*
 * Deletes one identify item of a lock user, such as a fingerprint, in two phases: the server entry
 * is edited first with an empty value, then the lock is told over BLE to delete the item. The
 * item's old value is read from the local DoorUserBind before anything starts, so that if the BLE
 * step fails the server entry can be written back before the failure is reported. Non-fingerprint
 * items finish on the direct BLE reply, while fingerprints finish only when the lock's property
 * report arrives. Results go to OnBleDeleteIdentifyListener, which stopRequest clears.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.BleDeleteIdentifyInfoRequest;
import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;

/**
 * BLE删除用户的识别信息（如指纹）
 */
public class BleDeleteIdentifyRequestX {

    public BleDeleteIdentifyInfoRequest bleDeleteIdentifyInfoRequest;
    public OnBleDeleteIdentifyListener onBleDeleteIdentifyListener;
    public BleLockEditUserRequest bleLockEditUserRequest; //editUserServer
    public BleLockEditUserRequest resetLockEditUserRequest;
    /**
     * Old value of the item, captured in request and written back to the server by resetItemServer
     * if the BLE delete fails; it is left unchanged when no local bind exists.
     */
    public String value;
    public String extAddr;
    public int authorizedId;
    /**
     * Time from the direct BLE reply to a fingerprint delete, held until the property report
     * arrives and then stored as the user-list update time.
     */
    public long deleteFingerTime;

    /**
     * Stops result handling of the server edit and the BLE delete still in flight, so a new
     * request or stopRequest receives no stale callbacks.
     */
    private void cancel() {
        if (bleLockEditUserRequest != null) {
            bleLockEditUserRequest.stopProcessResult();
            bleLockEditUserRequest = null;
        }

        if (bleDeleteIdentifyInfoRequest != null) {
            bleDeleteIdentifyInfoRequest.stopProcessResult();
            bleDeleteIdentifyInfoRequest = null;
        }
    }

    /**
     * Reads the item's current value before cancelling and starting, because the server step that
     * follows sends an empty value for it.
     */
    public void request(int authorizedId, String item, String extAddr) {
        this.authorizedId = authorizedId;
        this.extAddr = extAddr;
        DoorUserBind bind = DoorUserBindDao.getInstance()
                .getDoorUser(extAddr, authorizedId);
        if (bind != null) {
            value = DoorUserBindHelper.getvalue(bind, item);
        }
        cancel();
        requestDeleteItemServer(authorizedId, item, extAddr);
    }

    private void requestDeleteItemServer(int authorizedId, String item, String extAddr) {
        DoorUserBind bind = DoorUserBindDao.getInstance()
                .getDoorUser(extAddr, authorizedId);
        bleLockEditUserRequest = new BleLockEditUserRequest();
        bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int resultCode) {
                // Only a zero result lets the lock-side delete go ahead; otherwise the lock was
                // never touched and the failure is reported as SERVER.
                if (resultCode == 0) {
                    requestDeleteIdentifyInfo(authorizedId, item);
                } else {
                    onFail(FailType.SERVER, resultCode);
                }
            }
        });
        bleLockEditUserRequest.request(bind, item, "", 0);
    }

    private void requestDeleteIdentifyInfo(int authorized, String item) {
        bleDeleteIdentifyInfoRequest = new BleDeleteIdentifyInfoRequest();
        bleDeleteIdentifyInfoRequest.setCallback(new BleDeleteIdentifyInfoRequest.Callback() {
            @Override
            public void onDeleteIdentifyInfo(int resultCode, long time) {
                if (resultCode == 0) {
                    if (!DoorUserBindHelper.isFinger(item)) { //该类型的是同步的，所以这里就更新用户列表时间
                        DeviceSettingRequest.setT1UserUpdateTime(extAddr, time);
                        onSuccess(authorized, item);
                    } else {// 指纹要等主动上报的消息
                        deleteFingerTime = time;
                        MyLogger.hlog().d("等待主动上报的消息");
                    }
                } else {
                    // The lock refused the delete, so the server entry is rolled back to the saved
                    // value before the failure is reported.
                    resetItemServer(authorizedId, item, value, resultCode);
                }
            }

            @Override
            public void onPropertyReport(int resultCode, String item, long time) {
                if (resultCode == 0) {
                    // Uses the time saved from the direct reply, not the report's own time.
                    DeviceSettingRequest.setT1UserUpdateTime(extAddr, deleteFingerTime);
                    onSuccess(authorized, item);
                } else {
                    resetItemServer(authorizedId, item, value, resultCode);
                }
            }
        });
        bleDeleteIdentifyInfoRequest.request(authorized, item);

    }

    /**
     * Writes the saved value back to the server; whatever the restore returns, the caller sees
     * FailType.BLE with the original BLE code, not the restore result.
     */
    private void resetItemServer(int authorizedId, String item, String value, int resultCode) {
        DoorUserBind bind = DoorUserBindDao.getInstance()
                .getDoorUser(extAddr, authorizedId);
        resetLockEditUserRequest = new BleLockEditUserRequest();
        resetLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int result) {
                MyLogger.hlog().d("删除失败，恢复" + item + "名字结果为:" + result);
                onFail(FailType.BLE, resultCode);
            }
        });
        resetLockEditUserRequest.request(bind, item, value, 0);
    }

    /**
     * 停止请求
     */
    public void stopRequest() {
        cancel();
        // Clearing the listener silences onSuccess and onFail for any callback that still fires.
        onBleDeleteIdentifyListener = null;
    }

    public void onSuccess(int authorizedId, String item) {
        if (onBleDeleteIdentifyListener != null) {
            onBleDeleteIdentifyListener.onSuccess(authorizedId, item);
        }
    }

    public interface OnBleDeleteIdentifyListener {
        void onSuccess(int authorizedId, String item);

        void onFail(FailType type, int code);
    }

    public void setOnBleDeleteIdentifyListener(OnBleDeleteIdentifyListener onBleDeleteIdentifyListener) {
        this.onBleDeleteIdentifyListener = onBleDeleteIdentifyListener;
    }

    public void onFail(FailType type, int code) {
        if (onBleDeleteIdentifyListener != null) {
            onBleDeleteIdentifyListener.onFail(type, code);
        }
    }
}
