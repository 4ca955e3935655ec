/*
 * Keeps listeners behind soft references in a lazily created shared instance and fans each status
 * update out to them on the main thread. Registrations are never removed, and entries whose
 * listener has been reclaimed are skipped, so callers must hold their own strong reference.
 */
package com.branoro.iot.sdk;

import android.app.admin.DevicePolicyManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public class DeviceStatusCacheManager {
    public static DeviceStatusCacheManager manager;
    /**
     * The copy-on-write list lets the main thread iterate while other threads add listeners.
     */
    public List<SoftReference<DeviceStatusListener>> list = new CopyOnWriteArrayList<>();

    /**
     * Creates the single instance on first use behind a double-checked lock.
     */
    public static DeviceStatusCacheManager getInstantce(){
        if (manager == null) {
            synchronized (DevicePolicyManager.class) {
                if (manager == null) {
                    manager = new DeviceStatusCacheManager();
                }
            }
        }
        return manager;
    }

    public void addDeviceStatusListener(DeviceStatusListener listener){
        if (listener!=null){
            SoftReference<DeviceStatusListener> ref = new SoftReference<>(listener);
            list.add(ref);
        }
    }


    public void updateDeviceStatus(final String deviceID,final String status){
        // Posting to the main looper runs listeners on the UI thread, after this method has
        // returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SoftReference<DeviceStatusListener> listenerSoftReference : list){
                    if (listenerSoftReference!=null){
                        DeviceStatusListener listener = listenerSoftReference.get();
                        if (listener!=null){
                            listener.onDeviceStatusChange(deviceID,status);
                        }
                    }
                }
            }
        });

    }

    public interface DeviceStatusListener{
        void onDeviceStatusChange(String deviceID,String status);
    }


}
