/*
 * Deletes a lock user first on the server and then on the lock over BLE, keeping the local
 * DoorUserBind table in step. request loads the local bind and keeps it for rollback, while the
 * server delete uses a bind built by DoorUserBindHelper from the passed localCode and lockInfo. A
 * server result of 26 is treated as success after the local record is removed; any other non-zero
 * result ends as a SERVER failure. If the lock-side delete fails, the server record is restored by
 * setting delFlag back to 0 before a BLE failure is reported; on success the local record is
 * removed and the listener is told.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.BleDeleteUserRequest;
import com.zenlavex.homemate.ble.utils.DoorUserBindHelper;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockDeleteUserRequest;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;

/**
 * BLE删除用户
 */
public class BleDeleteUserRequestX {

    public BleDeleteUserRequest bleDeleteUserRequest;
    public OnBleDeleteUserListener onBleDeleteUserListener;
    public BleLockEditUserRequest bleLockEditUserRequest; //editUserServer
    public BleLockDeleteUserRequest bleLockDeleteUserRequest;
    /**
     * Local bind loaded in request; requestEditBleUserServer needs it to restore the server record
     * and skips the restore when it is null.
     */
    public DoorUserBind doorUserBind;
    public String extAddr;
    public int authorizedId;

    private void cancel() {
        if (bleLockEditUserRequest != null) {
            bleLockEditUserRequest.stopProcessResult();
            bleLockEditUserRequest = null;
        }

        if (bleDeleteUserRequest != null) {
            bleDeleteUserRequest.stopProcessResult();
            bleDeleteUserRequest = null;
        }
    }

    public void request(int authorizedId, String extAddr, String localCode, String lockInfo) {
        this.authorizedId = authorizedId;
        this.extAddr = extAddr;
        doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorizedId);
        cancel();
        requestDeleteBleUserServer(authorizedId, extAddr, localCode, lockInfo);
    }

    private void requestDeleteBleUser(int authorizedId) {
        bleDeleteUserRequest = new BleDeleteUserRequest();
        bleDeleteUserRequest.setCallback(new BleDeleteUserRequest.Callback() {
            @Override
            public void onDeleteUser(int resultCode, long currentTime) {
                if (resultCode == 0) {// 如删除失败，则恢复服务器的数据
                    // The lock's reply time becomes the stored user-list update time.
                    DeviceSettingRequest.setT1UserUpdateTime(extAddr, currentTime);
                    onSuccess(authorizedId);
                } else {
                    requestEditBleUserServer(resultCode);
                }
            }
        });
        bleDeleteUserRequest.request(authorizedId);
    }

    private void requestDeleteBleUserServer(int authorizedId, String extAddr, String localCode, String lockInfo) {
        DoorUserBind doorUserBind = DoorUserBindHelper.getDoorUserBind(authorizedId, extAddr, localCode, lockInfo);
        bleLockDeleteUserRequest = new BleLockDeleteUserRequest();
        bleLockDeleteUserRequest.setOnBleLockDeleteUserListener(new BleLockDeleteUserRequest.OnBleLockDeleteUserListener() {
            @Override
            public void onDeleteResult(int resultCode) {
                // Code 26 is folded into success: the local record is dropped and the flow
                // continues to the lock-side delete as if the server had returned 0.
                if(resultCode == 26){
                    DoorUserBindDao.getInstance().deleteDoorUser(extAddr, authorizedId);
                    resultCode = 0;
                }
                if (resultCode != 0) {
                    MyLogger.hlog().e("删除用户失败");
                    onFail(FailType.SERVER, resultCode);
                } else {
                    requestDeleteBleUser(authorizedId);
                }
            }
        });
        bleLockDeleteUserRequest.request(doorUserBind, 0);
    }

    /**
     * Rollback after a failed lock delete; on both paths the reported code is the BLE one, not the
     * result of the restore.
     */
    private void requestEditBleUserServer(int resultCode) {
        if (doorUserBind == null) {
            MyLogger.hlog().d("删除用户失败,本地数据为空，直接返回");
            onFail(FailType.BLE, resultCode);
            return;
        }
        bleLockEditUserRequest = new BleLockEditUserRequest();
        bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int result) {
                MyLogger.hlog().d("删除用户失败，服务器恢复结果为:" + result);
                onFail(FailType.BLE, resultCode);
            }
        });
        bleLockEditUserRequest.request(doorUserBind, "delFlag", 0, 0);
    }

    /**
     * 停止请求
     */
    public void stopRequest() {
        cancel();
        onBleDeleteUserListener = null;
    }

    public void onSuccess(int authorizedId) {
        // Uses the authorizedId field set in request, so the local delete targets the user this
        // request started with.
        DoorUserBindDao.getInstance().deleteDoorUser(extAddr, this.authorizedId);
        if (onBleDeleteUserListener != null) {
            onBleDeleteUserListener.onSuccess(authorizedId);
        }
    }

    public interface OnBleDeleteUserListener {
        void onSuccess(int authorizedId);

        void onFail(FailType type, int code);
    }

    public void setOnBleDeleteUserListener(OnBleDeleteUserListener onBleDeleteUserListener) {
        this.onBleDeleteUserListener = onBleDeleteUserListener;
    }

    public void onFail(FailType type, int resultCode) {
        if (onBleDeleteUserListener != null) {
            onBleDeleteUserListener.onFail(type, resultCode);
        }
    }
}
