/*
 * Answers each device-deleted event this singleton receives by acknowledging it with command code
 * 162 and result 0, then passes the event's uid and deviceId to every registered listener. Adding
 * a listener also subscribes the instance through registerEvent. stopAcceptDeviceDeletedReport
 * unsubscribes and drops all listeners. removeDeviceDeletedListener drops only one listener and
 * leaves the subscription active.
 */
package com.zenlavex.homemate.model.device;

import com.zenlavex.homemate.api.listener.OnDeviceDeletedListener;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 设备被删除。设备被删除，APP要删除数据库中的数据
 */
public class DeviceDeletedReport extends BaseAppToGatewayOrServer {
    public ConcurrentHashSet<OnDeviceDeletedListener> mOnDeviceDeletedListeners = new ConcurrentHashSet<>();
    public static DeviceDeletedReport ourInstance = new DeviceDeletedReport();

    public static DeviceDeletedReport getInstance() {
        return ourInstance;
    }

    /**
     * 在调用本类的所有方法之前，必须调用本方法，开始接收设备被删除上报
     */
    public void addDeviceDeletedListener(OnDeviceDeletedListener onDeviceDeletedListener) {
        // Registration happens even when the listener is null, so a null argument only starts
        // receiving reports.
        registerEvent(this);
        if (onDeviceDeletedListener != null) {
            mOnDeviceDeletedListeners.add(onDeviceDeletedListener);
        }
    }

    /**
     * The acknowledgement goes out before any listener runs, so a listener that throws cannot hold
     * back the reply.
     */
    public final void onEventMainThread(DeviceDeletedReportEvent event) {
        //App上报已收到设备被删除的消息。
        returnResult(event.getUid(), 162, event.getSerial(), 0);
        //通知监听者
        callback(event.getUid(), event.getDeviceId());
    }

    private void callback(String uid, String deviceId) {
        if (mOnDeviceDeletedListeners != null && !mOnDeviceDeletedListeners.isEmpty()) {
            for (OnDeviceDeletedListener onDeviceDeletedListener : mOnDeviceDeletedListeners) {
                if (onDeviceDeletedListener != null) {
                    onDeviceDeletedListener.onDeviceDeleted(uid, deviceId);
                }
            }
        }
    }

    public void removeDeviceDeletedListener(OnDeviceDeletedListener onDeviceDeletedListener) {
        if (onDeviceDeletedListener != null) {
            mOnDeviceDeletedListeners.remove(onDeviceDeletedListener);
        }
    }


    public void stopAcceptDeviceDeletedReport() {
        unregisterEvent(this);
        mOnDeviceDeletedListeners.clear();
    }
}
