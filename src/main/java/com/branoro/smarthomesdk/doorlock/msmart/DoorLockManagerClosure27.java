/*
 * Finishes a door lock connection after notifications are enabled, using the manager, device,
 * callback, gatt and status captured at construction. On notify success it registers a
 * DoorLockDevice in the manager's map by MAC and runs securityAgreement on DoorLockExecutor. It
 * then posts onConnectSuccess, or onConnectFail followed by disconnect, through manager.mHandler.
 * Every outcome, including a notify failure, clears the manager's shared mIsBleConnecting flag,
 * and characteristic changes go to the manager's data listener.
 */
package com.branoro.smarthomesdk.doorlock.msmart;

import android.bluetooth.BluetoothGatt;

import com.branoro.smart.fastble.data.BleDevice;
import com.branoro.smart.fastble.exception.BleException;
import com.branoro.smarthomesdk.doorlock.msmart.business.DoorLockTransportManager;
import com.branoro.smarthomesdk.doorlock.msmart.business.callback.SecurityAgreementCallback;
import com.branoro.smarthomesdk.doorlock.msmart.executor.DoorLockExecutor;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockDevice;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockException;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.callback.DoorLockGattCallback;
import com.branoro.smarthomesdk.doorlock.msmart.util.DoorLockTimeUtil;

import f.u.c.d.b.e_2;
import f.u.c.d.e.a_2;
import f.u.c.d.e.b_2;

public class DoorLockManagerClosure27 extends e_2 {
    public final DoorLockManager manager;
    public final BleDevice bleDevice;
    public final DoorLockGattCallback doorLockGattCallback;
    public final BluetoothGatt gatt;
    /**
     * Passed through unchanged to onConnectSuccess; the failure paths don't use it.
     */
    public final int status;

    public DoorLockManagerClosure27(final DoorLockManager manager, final BleDevice bleDevice, final DoorLockGattCallback doorLockGattCallback, final BluetoothGatt gatt, final int status) {
        this.manager = manager;
        this.bleDevice = bleDevice;
        this.doorLockGattCallback = doorLockGattCallback;
        this.gatt = gatt;
        this.status = status;
    }

    @Override
    public void onNotifySuccess() {
        a_2.c("onNotifySuccess..........current thread id is: " + Thread.currentThread().getId() + " , at : " + DoorLockTimeUtil.getNowTime());
        a_2.c("now do security authentication of doorlock....... start at " + DoorLockTimeUtil.getNowTime());
        // The same DoorLockDevice object is registered, supplies the MAC for the agreement, and is
        // handed to both result callbacks.
        final DoorLockDevice bleDevice2DoorLock = this.manager.bleDevice2DoorLock(this.bleDevice);
        this.manager.mDoorLockDeviceHashMap.put(bleDevice2DoorLock.getMac(), bleDevice2DoorLock);
        // The agreement runs on DoorLockExecutor instead of the thread delivering onNotifySuccess;
        // every result reaches doorLockGattCallback only through mHandler.post.
        DoorLockExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                a_2.c("securityAgreement thread id is: " + Thread.currentThread().getId());
                DoorLockTransportManager.getInstance().securityAgreement(bleDevice2DoorLock.getMac(), new SecurityAgreementCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is cleared before posting, so it is already false by the time
                        // onConnectSuccess runs on the handler.
                        manager.mIsBleConnecting = false;
                        a_2.b("\u79d8\u94a5\u534f\u5546\u6210\u529f, at :" + DoorLockTimeUtil.getNowTime());
                        manager.mHandler.post(() -> doorLockGattCallback.onConnectSuccess(bleDevice2DoorLock, gatt, status));
                    }

                    @Override
                    public void onValidate() {
                    }

                    @Override
                    public void onError(DoorLockException errorResult) {
                        manager.mIsBleConnecting = false;
                        a_2.b("\u79d8\u94a5\u534f\u5546\u5931\u8d25\uff1a" + errorResult + " , at : " + DoorLockTimeUtil.getNowTime());
                        manager.mHandler.post(() -> {
                            // Map the agreement error onto the error code reported for the connection
                            int errorCode;
                            // For example, an agreement error of 1001 is reported as 1010, 1009
                            // and 1024 keep their codes, and any other code such as 1005 becomes
                            // 1013.
                            if (errorResult.getErrorCode() == 1009) {
                                errorCode = 1009;
                            } else if (errorResult.getErrorCode() == 1024) {
                                errorCode = 1024;
                            } else if (errorResult.getErrorCode() == 1001) {
                                errorCode = 1010;
                            } else {
                                errorCode = 1013;
                            }
                            // The code is replaced on the same exception object, so onConnectFail
                            // no longer sees the agreement's own code.
                            errorResult.updateErrorCode(errorCode);
                            doorLockGattCallback.onConnectFail(errorResult);
                            // Disconnect is requested only after onConnectFail has returned,
                            // within the same posted task.
                            manager.disconnect(bleDevice2DoorLock);
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onNotifyFailure(final BleException ex) {
        a_2.c("onNotifyFailure " + ex + " , at : " + DoorLockTimeUtil.getNowTime());
        // Unlike the agreement failure, this path calls onConnectFail directly on the current
        // thread, and no DoorLockDevice has been built or registered yet.
        this.manager.mIsBleConnecting = false;
        this.doorLockGattCallback.onConnectFail(new DoorLockException(ex));
        this.manager.mBleManager.b(this.bleDevice);
    }

    @Override
    public void onCharacteristicChanged(byte[] value) {
        a_2.c("onCharacteristicChanged: " + b_2.c(value));
        // A new DoorLockDevice is built from bleDevice for every notification instead of being
        // read from mDoorLockDeviceHashMap; without a listener the value goes nowhere else.
        final DoorLockDevice bleDevice2DoorLock = this.manager.bleDevice2DoorLock(this.bleDevice);
        if (this.manager.mDataReceiveListener != null) {
            this.manager.mDataReceiveListener.onDataReceived(bleDevice2DoorLock, value);
        }
    }
}
