/*
 * Base for handlers of one lock command that arrives as a LockDataReceiveEvent on the greenrobot
 * EventBus. Construction registers the object with the default bus, which calls onEventMainThread
 * on the main thread. That method drops events whose cmd differs from the cmd field and can send
 * an acknowledgement over the AP TCP client on a socket thread. It then converts the event to a
 * BaseLockEvent and passes it to the subclass. Subclasses set cmd and keep their listeners in
 * mListenerSet; unregisterEvent both detaches from the bus and empties that set.
 */
package com.zenlavex.homemate.model.lock.c1.event;

import android.text.TextUtils;

import com.zenlavex.homemate.ap.ApCmdManager;
import com.zenlavex.homemate.ap.ApCommand;
import com.zenlavex.homemate.ap.ApTcpClient;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门锁数据上报
 *
 */
public abstract class BaseLockEventReport<T> {

    /**
     * Stays -1 until a subclass assigns a command number, so until then only events whose cmd is
     * also -1 match.
     */
    public int cmd = -1;

    /**
     * When true, each matching event is acknowledged to the device before it is converted and
     * dispatched.
     */
    public boolean isNeedReturnResultToDevice = false;

    /**
     * This class only adds to, removes from and clears this set; add and remove lock on this
     * object.
     */
    public HashSet<T> mListenerSet = new HashSet<T>(3);

    public BaseLockEventReport() {
        registerEvent();
    }

    /**
     * A null array and null entries are skipped, so callers can pass reports that were never
     * created.
     */
    public static void unregisterEvents(BaseLockEventReport... lockEventReports) {
        if (lockEventReports != null && lockEventReports.length > 0) {
            for (BaseLockEventReport lockEventReport : lockEventReports) {
                if (lockEventReport != null)
                    lockEventReport.unregisterEvent();
            }
        }
    }

    /**
     * Echoes the received cmd, serial and uid (uid only when non-empty), with status forced to 0.
     */
    private ApCommand getCommand(LockDataReceiveEvent lockDataReceiveEvent) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cmd", lockDataReceiveEvent.getCmd());
        json.put("status", 0);
        json.put("serial", lockDataReceiveEvent.getSerial());
        if (!TextUtils.isEmpty(lockDataReceiveEvent.getUid()))
            json.put("uid", lockDataReceiveEvent.getUid());
        return ApCmdManager.getCommand(json, lockDataReceiveEvent.getCmd(), lockDataReceiveEvent.getSerial());
    }

    /**
     * Starts from the local-only config and the hub default conf, with totalCount set to 1 and
     * type set to 1.
     */
    private RequestConfig getRequestConfig() {
        RequestConfig requestConfig = RequestConfig.getOnlyLocalConfig();
        RequestConf requestConf = RequestConf.getHubDefaultRequestConf();
        requestConf.totalCount = 1;
        requestConfig.type = 1;
        requestConfig.requestConf = requestConf;
        return requestConfig;
    }

    private void returnResult(final LockDataReceiveEvent event) {
        // The command is built and sent on the socket task pool, so the main thread does not wait
        // on the network. If there is no TCP client the send is skipped, and any exception is
        // logged rather than thrown.
        ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
            @Override
            public void run() {
                try {
                    ApCommand homemateCommand = getCommand(event);
                    homemateCommand.setRequestConfig(getRequestConfig());
                    if (ApTcpClient.getInstance() != null) {
                        ApTcpClient.getInstance().send(homemateCommand.getMessage());
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                }
            }
        });
    }

    public void addListener(T l) {
        // Null listeners and listeners already in the set are ignored.
        if (l != null) {
            synchronized (this) {
                if (!mListenerSet.contains(l)) {
                    mListenerSet.add(l);
                }
            }
        }
    }

    public final void onEventMainThread(LockDataReceiveEvent event) {
        // The acknowledgement is only queued here, so it may go out before or after the subclass
        // callback runs.
        if (event.getCmd() == cmd) {
            if (isNeedReturnResultToDevice) {
                returnResult(event);
            }
            BaseLockEvent baseLockEvent = new BaseLockEvent();
            baseLockEvent.setUid(event.getUid());
            baseLockEvent.setCmd(event.getCmd());
            baseLockEvent.setStatus(event.getResult());
            baseLockEvent.setSerial(event.getSerial());
            JSONObject payload = event.getPayloadJson();
            baseLockEvent.setPayload(payload);
            // Each key is read only after has confirms it exists, so a null payload or a missing
            // key leaves that field at 0.
            if (payload != null && payload.has("userId")) {
                baseLockEvent.setUserId(payload.optInt("userId"));
            }
            if (payload != null && payload.has("uniqueId")) {
                baseLockEvent.setUniqueId(payload.optInt("uniqueId"));
            }
            if (payload != null && payload.has("modifiedRecord")) {
                baseLockEvent.setModifiedRecord(payload.optInt("modifiedRecord"));
            }
            onReceiveDataOnUIThread(baseLockEvent);
        }
    }

    public abstract void onReceiveDataOnUIThread(BaseLockEvent lockDataEvent);

    public void registerEvent() {
        try {
            // The isRegistered check keeps a second call from registering twice; any exception
            // from the bus is logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
    }

    public void removeListener(T l) {
        if (l != null) {
            synchronized (this) {
                if (mListenerSet != null) {
                    mListenerSet.remove(l);
                }
            }
        }
    }

    /**
     * 取消事件注册
     */
    public void unregisterEvent() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
        // The listener set is cleared even when the bus call failed.
        if (CollectionUtils.isNotEmpty(mListenerSet))
            mListenerSet.clear();
    }

}
