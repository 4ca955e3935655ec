/*
 * Sends clock-calibration commands to gateways and, on success, stores the requested time zone and
 * DST on the local gateway record. startCLockSync records the command's serial against the gateway
 * uid, then sends the command. Replies and send failures both reach onEventMainThread as a
 * ClockSyncEvent with command 35. The handler stops the request, calls the overridable
 * onCLockSyncResult and any EventDataListener, then updates the gateway. timeZone and DST are
 * single instance fields set on each start, so overlapping syncs share the values from the latest
 * start.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.event.ClockSyncEvent;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 时钟校准请求/设置
 */
public class ClockSync extends BaseRequest {

    public static final String TAG = ClockSync.class.getSimpleName();

    public Context mContext;

    /**
     * Maps each serial sent by startCLockSync to its gateway uid; an entry is removed only when
     * its reply carries a non-empty uid.
     */
    public Map<Long, String> mSerialToUids = new HashMap<>();

    public String timeZone;
    public int DST;

    public ClockSync(Context context) {
        this.mContext = context;
        mSerialToUids.clear();
    }

    /**
     * 异步异常。
     */
    @Override
    public final void onAsyncException(String uid, long serial, int cmd) {
        // A failed send is posted with command 35, the one the handler accepts, so this event
        // reaches onCLockSyncResult.
        ClockSyncEvent clockSyncEvent = new ClockSyncEvent(35, serial, cmd, uid);
        EventBus.getDefault().post(clockSyncEvent);
    }

    /**
     * Empty hook for subclasses; by default results are ignored here.
     */
    public void onCLockSyncResult(String uid, long serial, int result) {
    }

    /**
     * 时钟校准结果事件。
     */
    public final void onEventMainThread(ClockSyncEvent clockSyncEvent) {
        long reSerial = clockSyncEvent.getSerial();
        String uid = clockSyncEvent.getUid();
        if (needProcess(reSerial) && clockSyncEvent.getCmd() == 35) {
            stopRequest(reSerial);
            // For a tracked serial, a reply with an empty uid produces no callback and leaves the
            // entry in the map.
            if (mSerialToUids.containsKey(reSerial)) {
                if (!StringUtil.isEmpty(uid)) {
                    onCLockSyncResult(uid, reSerial, clockSyncEvent.getResult());
                    if (eventDataListener != null) {
                        eventDataListener.onResultReturn(clockSyncEvent);
                    }
                    mSerialToUids.remove(reSerial);
                }
            } else {
                // Serials not in the map are still reported, without the empty-uid check.
                onCLockSyncResult(uid, reSerial, clockSyncEvent.getResult());
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(clockSyncEvent);
                }
            }
            // The gateway update runs for result 0 after either branch, using the time zone and
            // DST from the most recent startCLockSync call.
            if (clockSyncEvent.getResult() == 0) {
                //同步成功--同步时区，和夏令时
                Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
                if (gateway != null) {
                    gateway.setTimeZone(timeZone);
                    gateway.setDst(DST);
                    GatewayDao.getInstance().updGateway(gateway);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 发送时钟校准命令。
     *
     * @param uid         网关的uid
     * @param timeZone    时区
     * @param DST         夏令时
     */
    public void startCLockSync(String uid, String appId, String timeZone, int DST, int timeCompare) {
        this.timeZone = timeZone;
        this.DST = DST;
        Command command = CommandBuilder.buildClockSync(mContext, uid, appId, timeZone, DST, timeCompare);
        // The serial is recorded before sending, so the map already holds it when a reply or a
        // failure arrives.
        long serial = command.getSerial();
        mSerialToUids.put(serial, uid);
        doRequestAsync(mContext, this, command);
    }

}
