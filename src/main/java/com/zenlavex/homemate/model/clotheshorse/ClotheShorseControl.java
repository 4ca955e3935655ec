/*
 * Sends a clothes-horse control command built from up to seven action strings and reports the
 * result through ClotheShorseControlEvent. startClotheShorseControl builds the Command and records
 * its serial against the device id and the first non-empty action. It then either sends the
 * command asynchronously or, when every action is empty, posts an ARGUMENT_EMPTY event to itself.
 * onEventMainThread completes a pending serial when a control reply arrives. It also completes one
 * when a status report comes in for the same device, after rewriting that report as a successful
 * control reply. mActions and mDeviceIds, both keyed by serial, carry state from the send path to
 * the event path.
 */
package com.zenlavex.homemate.model.clotheshorse;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.ClotheShorseStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.clotheshorse.ClotheShorseControlEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 衣架产品控制
 */

public class ClotheShorseControl extends BaseRequest {
    public static final String TAG = ClotheShorseControl.class.getSimpleName();
    /**
     * Declared here, so it hides any inherited field of the same name; this copy is the one passed
     * to CommandBuilder and doRequestAsync.
     */
    public Context mContext;
    /**
     * Serial to the action that was sent; filled only when a command is actually dispatched,
     * removed when its result is handled.
     */
    public ConcurrentHashMap<Long, String> mActions = new ConcurrentHashMap<>();
    /**
     * Serial to device id; used both to mark the device online and to match incoming status
     * reports to a pending request.
     */
    public ConcurrentHashMap<Long, String> mDeviceIds = new ConcurrentHashMap<>();
    public ClotheShorseStatusDao mClotheShorseStatusDao;

    public ClotheShorseControl(Context context) {
        mContext = context;
        mClotheShorseStatusDao = new ClotheShorseStatusDao();
    }

    public void startClotheShorseControl(String cmd, String uid, String deviceId, String action0, String action1, String action2, String action3, String action4, String action5, String action6) {
        Command command = CommandBuilder.build(mContext, uid, cmd, deviceId, action0, action1, action2,
                action3, action4, action5, action6);
        long serial = command.getSerial();
        // Takes the first non-empty action in order; for example action0 "" and action1 "open"
        // gives "open", and all empty leaves "".
        String action = "";
        if (!StringUtil.isEmpty(action0)) {
            action = action0;
        } else if (!StringUtil.isEmpty(action1)) {
            action = action1;
        } else if (!StringUtil.isEmpty(action2)) {
            action = action2;
        } else if (!StringUtil.isEmpty(action3)) {
            action = action3;
        } else if (!StringUtil.isEmpty(action4)) {
            action = action4;
        } else if (!StringUtil.isEmpty(action5)) {
            action = action5;
        } else if (!StringUtil.isEmpty(action6)) {
            action = action6;
        }
        // Recorded before branching so that the error path's event can also find the device id for
        // this serial.
        mDeviceIds.put(serial, deviceId);
        if (StringUtil.isEmpty(action)) {
            // With no action the command is not sent; registering and adding the serial to
            // mSerials lets the self-posted error event pass needProcess.
            registerEvent(this);
            mSerials.add(serial);
            onAsyncException(uid, serial, ErrorCode.ARGUMENT_EMPTY);
        } else {
            mActions.put(serial, action);
            doRequestAsync(mContext, this, command);
        }
    }

    /**
     * Unregisters from the bus and stops every pending request of this instance.
     */
    public final void stopControl() {
        MyLogger.commLog().w("stopControl()");
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    public void onAsyncException(String uid, long serial, int result) {
        // The error goes out as a normal event carrying the serial, so it reaches the caller
        // through the same handler as a real reply.
        ClotheShorseControlEvent event = new ClotheShorseControlEvent(uid, 98, serial, result);
        EventBus.getDefault().post(event);
    }

    public void onClotheShorseControlResult(String uid, String action, int responseCode) {

    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(ClotheShorseControlEvent event) {
        long serial = event.getSerial();
        // Accepts only a serial this instance is still waiting for, and only a control command.
        if (needProcess(serial) && event.getCmd() == Cmd.CLOTHESHORSE_CMD_CONTROL) {
            stopRequest(serial);
            unregisterEvent(this);
            synchronized (this) {
                mActions.remove(serial);
            }
            String uid = event.getUid();
            String deviceId = mDeviceIds.remove(serial);
            int result = event.getResult();
            // Only a zero result for a device that is not offline writes online = 1 to the status
            // table.
            if (!DeviceUtil.isDeviceOffline(result) && result == 0) {
                mClotheShorseStatusDao.updClotheShorseOnline(deviceId, 1);
            }
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else if (event.getCmd() == Cmd.CLOTHESHORSE_CMD_STATUS_REPORT) {
            // find the pending request for this device and finish it as a success
            long pollingSerial = -1;
            synchronized (this) {
                // Linear scan that takes the first serial whose device id matches; if several are
                // pending for one device, which one is picked depends on map iteration order.
                if (mDeviceIds != null && !mDeviceIds.isEmpty()) {
                    String deviceId = event.getDeviceId();
                    for (Map.Entry<Long, String> entry : mDeviceIds.entrySet()) {
                        if (entry.getValue().equals(deviceId)) {
                            pollingSerial = entry.getKey();
                            break;
                        }
                    }
                }
            }
            // -1 means no pending control request exists for the device, so the report is only
            // logged.
            if (pollingSerial != -1) {
                // The event is rewritten as a zero-result control reply for the found serial and
                // handled again, taking the first branch if that serial still passes needProcess.
                event.setCmd(Cmd.CLOTHESHORSE_CMD_CONTROL);
                event.setSerial(pollingSerial);
                event.setResult(0);
                onEventMainThread(event);
            } else {
                MyLogger.commLog().w("onEventMainThread()-ClotheShorseControlEvent:Has been process ");
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + serial + ",serial:" + mSerials);
        }
    }

}
