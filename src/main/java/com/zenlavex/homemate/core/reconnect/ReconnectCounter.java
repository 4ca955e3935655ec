/*
 * Counts reconnect attempts for each command, keyed by the command's serial, in a
 * ConcurrentHashMap. recordReconnect increments the count, isReconnecting reports a count of 1 or
 * more, and clearReconnectRecord or clearReconnectCounts reset it. Each instance method
 * synchronizes on this, so the read-increment-write of a count happens as one step. The static
 * helpers pick which hubs of the current family to reconnect and check the state of the network.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录重连的计数
 */
public class ReconnectCounter {
    //重连Hub的次数统计
    public ConcurrentHashMap<String, Integer> reconnectCounts = new ConcurrentHashMap<>();

    public ReconnectCounter() {
    }

    /**
     * Returns the current family's hub uids, filtered to direct-socket hubs when
     * isOnlyLocalSocketMode is true, or an empty list when the family has none. Example: hubs
     * [A,B] where only A is direct, with the flag true, give [A].
     */
    public static List<String> getReconnectHubUids(Context context, boolean isOnlyLocalSocketMode) {
        List<String> reconnectHubUids = new ArrayList<>();
        //当前家庭的所有hub
        List<String> hubUids = FamilyManager.getCurrentFamilyHubUids();
        if (CollectionUtils.isNotEmpty(hubUids)) {
            //可以连接的hub
            for (String hubUid : hubUids) {
                //当前方式为只能连接局域网gateway，把外网模式的Hub去掉
                if (isOnlyLocalSocketMode && !SocketModeCache.isDirectSocketMode(context, hubUid)) {
                    continue;
                }
                reconnectHubUids.add(hubUid);
            }
            MyLogger.kLog().d("All hub uids are : " + hubUids
                    + "\nNeed reconnect or do heartbeat hub uids are " + reconnectHubUids
                    + "\nisOnlyLocalSocketMode:" + isOnlyLocalSocketMode);
        }

        return reconnectHubUids;
    }

    /**
     * True when the network is enabled and the phone is not joined to a device's own access point.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkEnable(context) && !NetUtil.isWifiDeviceAP(context);
    }

    public static boolean isWifiNetwork(Context context) {
        // Same check as isNetworkAvailable, but it requires a Wi-Fi connection.
        return NetUtil.isWifi(context) && !NetUtil.isWifiDeviceAP(context);
    }

    /**
     * 以指令的序列号作为重连计数的key
     */
    private String getReconnectKey(Command command) {
        // command must be non-null; commands that share a serial share one count.
        return command.getSerial() + "";
    }

    /**
     * 清除所有重连计数器
     */
    public void clearReconnectCounts() {
        synchronized (this) {
            reconnectCounts.clear();
        }
    }

    /**
     * 该Command是否进行了重连,如有则返回true
     */
    public boolean isReconnecting(Command command) {
        synchronized (this) {
            String reconnectKey = getReconnectKey(command);
            Integer reconnectCount = reconnectCounts.get(reconnectKey);

            boolean isReconnecting = false;
            // A missing key means no attempts, so the result is false.
            if (reconnectCount != null && reconnectCount >= 1) {
                isReconnecting = true;
            }

            if (isReconnecting) {
                //该Command正在进行重连
                MyLogger.kLog().e("reconnectCounts:" + reconnectCounts + "\ncommand:" + command);
            }
            return isReconnecting;
        }
    }

    //记录Hub的重连
    public void recordReconnect(Command command) {
        // Locked because the get followed by put is not atomic even on a ConcurrentHashMap. The
        // first call stores 1 and the second stores 2.
        synchronized (this) {
            String reconnectKey = getReconnectKey(command);

            Integer reconnectCount = reconnectCounts.get(reconnectKey);
            if (reconnectCount == null) {
                reconnectCount = 0;
            }

            reconnectCount++;
            reconnectCounts.put(reconnectKey, reconnectCount);

            MyLogger.kLog().d(reconnectKey + " do " + reconnectCount + " reconnect");
        }
    }

    //清除重连记录
    public void clearReconnectRecord(Command command) {
        // Returns before locking on null, unlike the other instance methods, which would fail
        // inside getReconnectKey.
        if (command == null) return;
        synchronized (this) {
            String reconnectKey = getReconnectKey(command);
            MyLogger.kLog().d("Remove reconnect key " + reconnectKey);
            reconnectCounts.remove(reconnectKey);
        }
    }
}
