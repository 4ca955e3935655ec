/*
 * Base class for the interceptors that handle parsed lock commands, plus shared static bookkeeping
 * for pending requests. A request is registered with postCallbackDelay, which stores its callback
 * and a timeout runnable keyed by device MAC and message id, then schedules the runnable on one
 * handler thread shared by every device. When a reply arrives, the receiver calls
 * getAndRemoveCallback, which cancels the timeout and hands back the callback. If no reply comes,
 * the runnable takes the callback itself and fails it with onError. The callback is deleted when
 * it is retrieved, so a second lookup for the same id gets null. sendData looks the device up and
 * encrypts the payload or not according to its securityStatus.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.interceptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.branoro.smarthomesdk.doorlock.msmart.DoorLockManager;
import com.branoro.smarthomesdk.doorlock.msmart.business.callback.BaseCallback;
import com.branoro.smarthomesdk.doorlock.msmart.business.protocol.Command;
import com.branoro.smarthomesdk.doorlock.msmart.business.transport.TransportService;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockDevice;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockException;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.listener.DataReportListener;

import f.u.c.d.e.LogUtil;
import f.u.c.d.e.ByteUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class CommandInterceptor {
    /**
     * Default delay in milliseconds (10 s) used by the three-argument postCallbackDelay.
     */
    public static final int TIME_OUT = 10 * 1000;

    /**
     * 所有设备 都共用一个handler
     */
    public static HandlerThread mHandlerThread = new HandlerThread("CommandInterceptor-Handler");

    static {
        // Started in the static initializer so that its looper exists before mHandler below is
        // built from it; static initializers run top to bottom, so this order matters.
        mHandlerThread.start();
    }

    /**
     * Every timeout runnable runs on this one background thread, so timeouts for all devices are
     * serialized.
     */
    public static Handler mHandler = new Handler(mHandlerThread.getLooper());

    /**
     * 回调集合
     */
    public static Map<String, SparseArray<BaseCallback>> callbackMap = new HashMap<>();

    /**
     * 超时操作集合
     */
    public static Map<String, SparseArray<Runnable>> timeoutRunnable = new HashMap<>();

    /**
     * Returns the registered callback, or null when the device has no entry or the id is absent.
     */
    public static BaseCallback getAndRemoveCallback(String mac, int messageId) {
        SparseArray<Runnable> runnableSparseArray = timeoutRunnable.get(mac);
        if (runnableSparseArray != null) {
            Runnable runnable = runnableSparseArray.get(messageId);
            if (runnable != null) {
                // Cancelling here stops the timeout from firing later for a request that already
                // got its reply.
                mHandler.removeCallbacks(runnable);
            }
        }


        SparseArray<BaseCallback> callbackSparseArray = callbackMap.get(mac);
        if (callbackSparseArray != null) {
            BaseCallback m = callbackSparseArray.get(messageId);
            if (m != null) {
                callbackSparseArray.delete(messageId);
            }
            return m;
        }

        return null;
    }

    /**
     * 清空某台设备的所有超时回调
     */
    public static void removeDeviceAllTimeoutCallback(String mac) {
        if (timeoutRunnable != null) {
            SparseArray<Runnable> runnableSparseArray = timeoutRunnable.get(mac);
            if (runnableSparseArray != null) {

                // Only the posted runnables are cancelled; callbackMap and the SparseArray entries
                // are left as they are.
                int size = runnableSparseArray.size();
                for (int i = 0; i < size; i++) {
                    int key = runnableSparseArray.keyAt(i);
                    // keyAt followed by get(key) yields the same runnable as valueAt(i).
                    Runnable runnable = runnableSparseArray.get(key);
                    mHandler.removeCallbacks(runnable);
                }
            }
        }
    }


    /**
     * The callback and runnable are stored before posting, so when the runnable fires it finds
     * them, unless a reply took them first.
     */
    public static void postCallbackDelay(String mac, int messageId, BaseCallback baseCallback, int time) {
        setCallback(mac, messageId, baseCallback);

        CallbackRunnable runnable = new CallbackRunnable(mac, messageId);
        setRunnable(mac, messageId, runnable);

        mHandler.postDelayed(runnable, time);
    }

    /**
     * Same as above, using the default TIME_OUT of 10 000 ms.
     */
    public static void postCallbackDelay(String mac, int messageId, BaseCallback baseCallback) {
        setCallback(mac, messageId, baseCallback);

        CallbackRunnable runnable = new CallbackRunnable(mac, messageId);
        setRunnable(mac, messageId, runnable);

        mHandler.postDelayed(runnable, TIME_OUT);
    }

    /**
     * Timeout action bound to one mac and messageId; it holds no callback reference itself, so it
     * only fails whatever is still registered when it runs.
     */
    private static class CallbackRunnable implements Runnable {

        public String mac;
        public int messageId;

        public CallbackRunnable(String mac, int messageId) {
            this.mac = mac;
            this.messageId = messageId;
        }

        @Override
        public void run() {
            // Going through getAndRemoveCallback means that if a reply already took the callback,
            // this gets null and nothing is reported.
            BaseCallback baseCallback = getAndRemoveCallback(mac, messageId);
            if (baseCallback != null) {
                // sendData reports the same code, 1002, when the device's securityStatus is
                // neither 0 nor 1.
                baseCallback.onError(new DoorLockException(1002));
            }
        }
    }


    /**
     * Creates the per-device SparseArray lazily; putting an existing messageId replaces the
     * earlier callback.
     */
    public static void setCallback(String mac, int messageId, BaseCallback callback) {
        SparseArray<BaseCallback> callbackSparseArray = callbackMap.get(mac);
        if (callbackSparseArray == null) {
            callbackSparseArray = new SparseArray<>();
            callbackMap.put(mac, callbackSparseArray);
        }
        callbackSparseArray.put(messageId, callback);
    }

    /**
     * Mirrors setCallback for timeout runnables: the per-device array is created on first use, and
     * a repeated messageId replaces the entry.
     */
    public static void setRunnable(String mac, int messageId, Runnable runnable) {
        SparseArray<Runnable> callbackSparseArray = timeoutRunnable.get(mac);
        if (callbackSparseArray == null) {
            callbackSparseArray = new SparseArray<>();
            timeoutRunnable.put(mac, callbackSparseArray);
        }
        callbackSparseArray.put(messageId, runnable);
    }


    /**
     * Returning true means this interceptor consumed the command, which stops
     * CommandInterceptorManager.invoke from offering it to later interceptors.
     */
    public abstract boolean intercept(String mac, Command command, DataReportListener baseListener);

    /**
     * Failures go to the PackageSendCallback as an int code: 1003 for an unknown mac, 1002 for a
     * securityStatus other than 0 or 1.
     */
    public void sendData(String mac, byte[] data, TransportService.PackageSendCallback callback) {

        LogUtil.debug("--->sendData :" + ByteUtil.toHexString(data));
        
        // The device must already be known to DoorLockManager, or nothing is sent.
        DoorLockDevice deviceInfo = DoorLockManager.getInstance().getDoorLockDevice(mac);
        if (deviceInfo == null) {
            LogUtil.error("发送数据失败，设备：" + mac + " 不存在");
            callback.onError(1003);
            return;
        }

        // 0: no security agreement needed, 1: agreement succeeded (payload is AES-ECB encrypted)
        if (deviceInfo.securityStatus == 0) {
            TransportService.getInstance().sendData(deviceInfo.getMac(), data, callback);
        } else if (deviceInfo.securityStatus == 1) {
            // The encoded array, not the original data, is what goes to TransportService.
            byte[] encodeData = com.branoro.smarthomesdk.doorlock.msmart.business.security.SecurityManager.getInstance()
                    .encodeAesECB(deviceInfo.getMac(), data);
            TransportService.getInstance().sendData(deviceInfo.getMac(), encodeData, callback);
        } else {
            LogUtil.debug("--->传输失败,因为没有协商成功");
            callback.onError(1002);
        }
    }
}
