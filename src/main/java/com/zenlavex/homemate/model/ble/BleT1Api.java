/*
 * Static one-shot wrappers for T1 lock BLE commands: querying device info, cancelling fingerprint
 * entry, joining a network, and starting or stopping an OTA update. Each method builds a fresh
 * request, sets a callback that forwards the result to the given listener when it is non-null, and
 * sends it. No reference to the request is kept, so a call cannot be stopped through this class,
 * and a null listener simply drops the result.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.BleCancelFingerInputRequest;
import com.zenlavex.homemate.ble.BleDeviceJoinRequest;
import com.zenlavex.homemate.ble.BleOTAStartRequest;
import com.zenlavex.homemate.ble.BleOTAStopRequest;
import com.zenlavex.homemate.ble.BleQueryDeviceInfoRequest;
import com.zenlavex.homemate.bo.lock.response.BleQueryDeviceInfoResponse;

/**
 * T1请求
 */

public class BleT1Api {


    /**
     * 查询设备信息
     *
     * @param onQueryDeviceInfoListener
     */
    public static void queryDeviceInfo(OnQueryDeviceInfoListener onQueryDeviceInfoListener) {
        // The code and response are passed through without any check, so the listener decides what
        // a non-zero code means.
        BleQueryDeviceInfoRequest bleQueryDeviceInfoRequest = new BleQueryDeviceInfoRequest();
        bleQueryDeviceInfoRequest.setCallback(new BleQueryDeviceInfoRequest.Callback() {
            @Override
            public void onQueryResult(int code, BleQueryDeviceInfoResponse bleQueryDeviceInfoResponse) {
                if (onQueryDeviceInfoListener != null) {
                    onQueryDeviceInfoListener.onQueryResult(code, bleQueryDeviceInfoResponse);
                }
            }
        });
        bleQueryDeviceInfoRequest.request();
    }

    public interface OnQueryDeviceInfoListener {
        void onQueryResult(int code, BleQueryDeviceInfoResponse info);
    }

    /**
     * 取消指纹的录入模式
     *
     * @param authorizedId
     * @param onCancelFingerInputListener
     */
    public static void cancelFingerInput(int authorizedId, OnCancelFingerInputListener onCancelFingerInputListener) {
        // The callback's type is forwarded unchanged alongside the code.
        BleCancelFingerInputRequest bleCancelFingerInputRequest = new BleCancelFingerInputRequest();
        bleCancelFingerInputRequest.setCallback(new BleCancelFingerInputRequest.Callback() {
            @Override
            public void onCancelFingerInput(int code, int type) {
                if (onCancelFingerInputListener != null) {
                    onCancelFingerInputListener.onCancel(code, type);
                }
            }
        });
        bleCancelFingerInputRequest.request(authorizedId);
    }


    public interface OnCancelFingerInputListener {
        void onCancel(int code, int type);
    }


    /**
     * 设备加入网络
     *
     * @param authorizedId
     * @param onDeviceJoinListener
     */
    public static void startDeviceJoin(int authorizedId, OnDeviceJoinListener onDeviceJoinListener) {
        // Only the result code comes back; the listener receives it as is.
        BleDeviceJoinRequest bleDeviceJoinRequest = new BleDeviceJoinRequest();
        bleDeviceJoinRequest.setCallback(new BleDeviceJoinRequest.Callback() {
            @Override
            public void onDeviceJoin(int code) {
                if (onDeviceJoinListener != null) {
                    onDeviceJoinListener.onDeviceJoin(code);
                }
            }
        });
        bleDeviceJoinRequest.request(authorizedId);
    }

    public interface OnDeviceJoinListener {
        void onDeviceJoin(int code);
    }


    /**
     * Sends the whole-file md5, starting offset, buffer size, module and user to the lock; inside
     * the callback the reply's moduleId, partialMd5 and offset shadow the parameters of the same
     * names and are forwarded untouched.
     */
    public static void startOTAUpdate(String md5, long offset, long buffSize, int moduleId, int authorizedId, OnOTAStartListener onOTAStartListener) {
        BleOTAStartRequest bleOTAStartRequest = new BleOTAStartRequest();
        bleOTAStartRequest.setCallback(new BleOTAStartRequest.Callback() {
            @Override
            public void onOTAStart(int code, int moduleId, String partialMd5, long offset) {
                if (onOTAStartListener != null) {
                    onOTAStartListener.onOTAStart(code, moduleId, partialMd5, offset);
                }
            }
        });
        bleOTAStartRequest.request(md5, offset, buffSize, moduleId, authorizedId);
    }

    public interface OnOTAStartListener {
        void onOTAStart(int code, int moduleId, String partialMd5, long offset);
    }

    /**
     * Takes no device or user argument; the stop request is sent without parameters and only its
     * code is returned.
     */
    public static void stopOTAUpdate(OnOTAStopListener onOTAStopListener) {
        BleOTAStopRequest bleOTAStopRequest = new BleOTAStopRequest();
        bleOTAStopRequest.setCallback(new BleOTAStopRequest.Callback() {
            @Override
            public void onOTAStop(int code) {
                if (onOTAStopListener != null) {
                    onOTAStopListener.onOTAStop(code);
                }
            }
        });
        bleOTAStopRequest.request();
    }

    public interface OnOTAStopListener {
        void onOTAStop(int code);
    }

}
