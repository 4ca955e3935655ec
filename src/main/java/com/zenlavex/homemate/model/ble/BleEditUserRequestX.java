/*
 * Edits one entry of a lock user on the server through BleLockEditUserRequest, using the local
 * DoorUserBind looked up by extAddr and authorizedId. A zero result calls onSuccess and any other
 * result ends as an HTTP failure. Each new request, and stopRequest, first stops result handling
 * of the previous edit, so only the newest request reports.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.model.lock.ble.BleLockEditUserRequest;

/**
 * 编辑用户
 */
public class BleEditUserRequestX {

    public OnBleEditUserListener onBleEditUserListener;
    public BleLockEditUserRequest bleLockEditUserRequest; //editUserServer

    private void cancel() {
        if (bleLockEditUserRequest != null) {
            bleLockEditUserRequest.stopProcessResult();
            bleLockEditUserRequest = null;
        }
    }

    public void request(String extAddr, int authorizedId, String entryItem, String enableCode) {
        cancel();
        requestEditBleUserServer(extAddr, authorizedId, entryItem, enableCode);
    }

    private void requestEditBleUserServer(String extAddr, int authorizedId, String entryItem, String enableCode) {
        // The bind comes from the local table; the lookup result is passed on to the edit request
        // unchecked.
        DoorUserBind doorUserBind = DoorUserBindDao.getInstance().getDoorUser(extAddr, authorizedId);
        bleLockEditUserRequest = new BleLockEditUserRequest();
        bleLockEditUserRequest.setOnBleLockEditUserListener(new BleLockEditUserRequest.OnBleLockEditUserListener() {
            @Override
            public void onEditResult(int result) {
                if (result == 0) {
                    onSuccess(authorizedId);
                } else {
                    // Non-zero results are reported as HTTP here, while the delete flows report
                    // the same edit request's failures as SERVER.
                    onFail(FailType.HTTP, result);
                }
            }
        });
        bleLockEditUserRequest.request(doorUserBind, entryItem, enableCode, 0);
    }

    /**
     * 停止请求
     */
    public void stopRequest() {
        cancel();
        onBleEditUserListener = null;
    }

    public void onSuccess(int authorizedId) {
        if (onBleEditUserListener != null) {
            onBleEditUserListener.onSuccess(authorizedId);
        }
    }

    public interface OnBleEditUserListener {
        void onSuccess(int authorizedId);

        void onFail(FailType type, int code);
    }

    public void setOnBleEditUserListener(OnBleEditUserListener onBleEditUserListener) {
        this.onBleEditUserListener = onBleEditUserListener;
    }

    public void onFail(FailType type, int resultCode) {
        if (onBleEditUserListener != null) {
            onBleEditUserListener.onFail(type, resultCode);
        }
    }
}
