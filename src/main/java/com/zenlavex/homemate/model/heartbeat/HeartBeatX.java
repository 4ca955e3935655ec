/*
 * Runs one heartbeat round, first to the cloud and then, depending on the cloud reply, to local
 * hubs. A round starts only when the network is available; otherwise subclasses get NET_DISCONNECT
 * through onServerHeatbeatResult without any request being sent. One Heartbeat is built lazily and
 * reused for later rounds. Its server callback forwards the result to this class's hook. It may
 * then queue hub heartbeats on the shared thread pool, and hub replies come back through that same
 * Heartbeat object.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.reconnect.ReconnectCounter;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.MixpadCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 云端与hub心跳X
 *
 */
public class HeartBeatX {
    public Context context;
    /**
     * Null until the first round with network, so a stop before any start passes null to
     * stopRequests.
     */
    public Heartbeat heartbeat;

    public HeartBeatX(Context context) {
        this.context = context;
    }

    public void startHeartBeat() {
        if (ReconnectCounter.isNetworkAvailable(context)) {
            MyLogger.debugLog().i("Start heartbeat.");
            initHeartBeat();
            heartbeat.startServerHeartbeat(RequestConfig.getOnlyRemoteConfig());
        } else {
            // The offline result goes through the same hook as a real server reply, so listeners
            // handle both the same way.
            onServerHeatbeatResult(ErrorCode.NET_DISCONNECT);
            MyLogger.debugLog().w("Please check your network.");
        }
    }

    public void stopHeartBeat() {
        BaseRequest.stopRequests(heartbeat);
    }

    /**
     * 服务端回调结果
     *
     * @param result 服务端心跳结果
     */
    public void onServerHeatbeatResult(int result) {
    }

    /**
     * 初始化心跳命令，cloud心跳回调再次执行hub心跳判断
     */
    private void initHeartBeat() {
        // Reusing the one instance keeps its event registration and request bookkeeping across
        // rounds instead of building a new one each tick.
        if (heartbeat != null) {
            return;
        }
        heartbeat = new Heartbeat(context) {
            @Override
            public void onServerHeartbeatResult(final int result) {
                super.onServerHeartbeatResult(result);
                // Outstanding requests of this Heartbeat are stopped before results are forwarded
                // or hub heartbeats are queued.
                stopRequest();
                MyLogger.debugLog().d("Server callback heartbeat result " + result);
                HeartBeatX.this.onServerHeatbeatResult(result);
                //服务器回调不需要重新连接则检测hub是否需要重连
                if (result != 12 && result != 0 && ReconnectCounter.isWifiNetwork(HeartBeatX.this.context)) {
                    // The callback runs on the main thread, so the hub lookup and sends are moved
                    // to the pool.
                    ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                        @Override
                        public void run() {
                            startHubHeartBeat(result);
                        }
                    });
                }
            }
        };
    }

    /**
     * 本地hub心跳
     */
    private void startHubHeartBeat(int result) {
        // The returned uids decide which hubs are sent a heartbeat; an empty or null list sends
        // nothing.
        List<String> hubList = ReconnectCounter.getReconnectHubUids(context, result == 0);
        MyLogger.kLog().d(hubList);
        if (CollectionUtils.isNotEmpty(hubList)) {
            RequestConfig localRequestConfig = RequestConfig.getOnlyLocalConfig();
            String cloudSeverName = null;
            if (AppTool.isMixPadBySource()) {
                // Only MixPad-source builds set this uid; the matching hub gets
                // getOnlyLocalConfig(true), and every other hub shares one plain local config.
                cloudSeverName = MixpadCache.getMixpadUid();
            }
            for (String hubUid : hubList) {
                if (StringUtil.isEqual(hubUid, cloudSeverName)) {
                    heartbeat.startHubHeartbeat(hubUid, RequestConfig.getOnlyLocalConfig(true));
                } else {
                    heartbeat.startHubHeartbeat(hubUid, localRequestConfig);
                }
            }
        }
    }

    /**
     * 本地hub心跳
     */
    private void startHubHeartBeat(String hubUid) {
        RequestConfig localRequestConfig = RequestConfig.getOnlyLocalConfig();
        heartbeat.startHubHeartbeat(hubUid, localRequestConfig);
    }
}
