/*
 * Debounces per-device refreshes of lock status records. checkBleLockStatusChange schedules a
 * message on the main thread one second ahead, unless that device's recorded message is still
 * pending. handleMessage then asks the server for the device's latest status records. A reply with
 * code 0 and records posts view events and notifies every registered listener with the device.
 * Requests in flight are kept in mRequests so that removing the last listener can stop their
 * result processing.
 */
package com.zenlavex.homemate.ble.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.StatusRecordRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BleLockRecordObserver implements Handler.Callback {

    public final static int DELAY_CHECK_BLELOCK_STATUS_TIME = 1 * 1000;

    public static BleLockRecordObserver sBleLockStatusObserver;

    public Handler mHandler;

    public Set<OnBleLockRecordUpdateListener> mOnBleLockRecordUpdateListeners = new HashSet<>();

    /**
     * Device id to the what code of its scheduled message; handleMessage removes the entry so the
     * next check can schedule again.
     */
    public Map<String, Integer> mDeviceWhats = new HashMap<>();

    /**
     * Source of what codes; it is raised before each use, so the first code given out is 2.
     */
    public volatile int mMsgWhat = 1;

    public List<BaseRequest> mRequests = new ArrayList<>();

    public BleLockRecordObserver() {
        // The handler is bound to the main looper, so handleMessage and the listener callbacks run
        // on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public static BleLockRecordObserver getInstance() {
        if (sBleLockStatusObserver == null) {
            sBleLockStatusObserver = new BleLockRecordObserver();
        }
        return sBleLockStatusObserver;
    }

    private void callback(Device device) {
        for (OnBleLockRecordUpdateListener listener : mOnBleLockRecordUpdateListeners) {
            listener.onBleLockRecordUpdate(device);
        }
    }

    public void addBleLockRecordUpdateListener(OnBleLockRecordUpdateListener listener) {
        if (listener != null) {
            mOnBleLockRecordUpdateListeners.add(listener);
        }
    }

    private void delayNoticeCheckBleLockStatus(String familyId, Device device, int what) {
        // The device travels in obj and the family id in the data bundle; handleMessage reads both
        // back.
        Message message = mHandler.obtainMessage(what);
        message.obj = device;
        Bundle bundle = message.getData();
        bundle.putString("familyId", familyId);
        message.setData(bundle);
        mHandler.sendMessageDelayed(message, DELAY_CHECK_BLELOCK_STATUS_TIME);
    }

    public void checkBleLockStatusChange(String familyId, Device device) {
        synchronized (BleLockRecordObserver.class) {
            // Trace: the first call for device A finds no entry, moves the counter from 1 to 2,
            // maps A to 2 and posts message 2. A second call within one second sees message 2
            // pending and returns. If the mapped code has no message pending, the message takes a
            // new code while the map keeps the old one.
            if (mDeviceWhats.containsKey(device.getDeviceId())) {
                int msgWhat = mDeviceWhats.get(device.getDeviceId());
                if (mHandler.hasMessages(msgWhat)) {
                    MyLogger.kLog().i("have check status action,do nothing.");
                    return;
                }
                mMsgWhat++;
            } else {
                mMsgWhat++;
                mDeviceWhats.put(device.getDeviceId(), mMsgWhat);
            }
            int msgWhat = mMsgWhat;
            delayNoticeCheckBleLockStatus(familyId, device, msgWhat);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj != null && msg.obj instanceof Device) {
            Device device = (Device) msg.obj;
            synchronized (BleLockRecordObserver.class) {
                // The mapping is dropped before the request is sent, so a status change during the
                // request schedules a fresh check.
                mDeviceWhats.remove(device.getDeviceId());
            }

            String familyId = msg.getData().getString("familyId");
            StatusRecordRequest request = new StatusRecordRequest(ViHomeApplication.getContext()) {
                @Override
                public void onStatusRecordRequestResult(int errorCode, List<StatusRecord> statusRecords, int alarmStatus) {
                    // Each request removes itself from mRequests on any result, whether success or
                    // failure.
                    BleLockRecordObserver.this.mRequests.remove(this);
                    MyLogger.kLog().d("mRequests:" + BleLockRecordObserver.this.mRequests + ",this:" + this);
                    // Listeners and view events fire only when the code is 0 and at least one
                    // record came back; otherwise the result is ignored.
                    if (errorCode == 0 && CollectionUtils.isNotEmpty(statusRecords)) {
                        ViewEvent.postViewEvent("device");
                        EventBus.getDefault().post(new ViewEvent(FamilyManager.getCurrentFamilyId()
                                , 6, "messageLast", 0));
                        BleLockRecordObserver.this.callback(device);
                    }
                }
            };
            request.requestLatestRecords(UserCache.getCurrentUserName(ViHomeApplication.getContext()), familyId, device);
            mRequests.add(request);
        }
        // Returning false lets the Handler's own handleMessage run too, and for a plain Handler
        // like this one that method does nothing.
        return false;
    }

    public void removeBleLockRecordUpdateListener(OnBleLockRecordUpdateListener listener) {
        if (listener != null) {
            mOnBleLockRecordUpdateListeners.remove(listener);
        }
        // Pending requests are stopped only once no listener remains; they are not removed from
        // mRequests here.
        if (CollectionUtils.isEmpty(mOnBleLockRecordUpdateListeners) && CollectionUtils.isNotEmpty(mRequests)) {
            for (BaseRequest request : mRequests) {
                request.stopProcessResult();
            }
        }
    }

    public interface OnBleLockRecordUpdateListener {

        void onBleLockRecordUpdate(Device device);

    }
}
