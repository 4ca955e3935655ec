/*
 * Starts forced login-type reconnects, either to the server or to each hub of the current family,
 * by building a ReconnectAction and passing it to the Reconnect singleton with this helper as its
 * listener. onReconnectResult then decides what happens next. It does nothing for hub actions, or
 * while the phone is joined to a device's access point. It sends the user to login on a password
 * error. When a server reconnect fails on Wi-Fi and was not local, it schedules a local reconnect
 * of the hubs on the socket thread pool.
 */
package com.zenlavex.homemate.core.reconnect;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

public class ReconnectHelper implements ReconnectListener {
    public Context context;

    public ReconnectHelper(Context context) {
        this.context = context;
    }

    /**
     * "server" gives uid "server", state 2 and the server target; any other string is treated as a
     * hub uid, with state 1 and the gateway target. Both are forced RECONNECT_LOGIN actions with
     * type 0.
     */
    private ReconnectAction createReconnectAction(String linker) {
        ReconnectAction reconnectAction = new ReconnectAction();
        reconnectAction.setForceReconnect(true);
        reconnectAction.setReconnectType(ReconnectAction.RECONNECT_LOGIN);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.type = 0;
        if ("server".equals(linker)) {
            reconnectAction.setUid("server");
            requestConfig.state = 2;
            requestConfig.target = ReconnectAction.RECONNECT_TARGET_SERVER;
        } else {
            reconnectAction.setUid(linker);
            requestConfig.state = 1;
            requestConfig.target = ReconnectAction.RECONNECT_TARGET_GATEWAY;
        }
        // Set after the branch so it always matches the chosen target.
        requestConfig.originalTarget = requestConfig.target;
        reconnectAction.setRequestConfig(requestConfig);
        // Sends results back to onReconnectResult.
        reconnectAction.setReconnectListener(this);
        return reconnectAction;
    }

    /**
     * 重连服务器
     */
    public void reconnectServer() {
        ReconnectAction reconnectAction = createReconnectAction("server");
        Reconnect.getInstance().reconnect(reconnectAction);
    }


    /**
     * 重连Hub
     */
    private void reconnectLocalHubs(boolean showSpinner) {
        // showSpinner is passed in as isOnlyLocalSocketMode, so true keeps only the direct-socket
        // hubs.
        List<String> reconnectUids = ReconnectCounter.getReconnectHubUids(context, showSpinner);
        if (CollectionUtils.isNotEmpty(reconnectUids)) {
            MyLogger.kLog().w("Need to reconnect " + reconnectUids + " at local.");
            Reconnect reconnect = Reconnect.getInstance();
            for (String uid : reconnectUids) {
                // Empty uids are skipped instead of producing an action.
                if (!TextUtils.isEmpty(uid)) {
                    reconnect.reconnect(createReconnectAction(uid));
                }
            }
        } else {
            MyLogger.kLog().i("All hub are online,don't do reconnect.");
        }
    }

    @Override
    public void onReconnectResult(final ReconnectAction reconnectAction, final int result, final boolean isLocal) {
        MyLogger.kLog().d("Reconnect finish" +
                "\nresult:" + result +
                "\nisLocal:" + isLocal +
                "\nreconnactAction:" + reconnectAction);
        // While the phone is on a device's access point, no follow-up happens for any result.
        if (NetUtil.isWifiDeviceAP(context)) {
            return;
        }
        if (reconnectAction == null) {
            return;
        }
        RequestConfig requestConfig = reconnectAction.getRequestConfig();
        // State 1 marks hub actions from createReconnectAction, so only server actions (state 2)
        // continue past here.
        if (requestConfig == null || requestConfig.state == 1) {
            //没有配置或本地连接的，直接退出不做任何操作
            return;
        }
        if (result == ErrorCode.USER_PASSWORD_ERROR) {
            // This returns before the local retry, so a password error never triggers hub
            // reconnects.
            AppTool.notifyMainToGoToLoginActivity();
            return;
        }

        //WiFi环境下，本地连接未达成，且不是因为切换到dapWifi
        if (result != 0 && !isLocal
                && ReconnectCounter.isWifiNetwork(context)) {
            //执行局域网重连
            ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                // Runs on the socket task pool, off the thread that delivered the result.
                @Override
                public void run() {
                    if (result == 0) {
                        retryLocalReconnect(ReconnectHelper.this, true);
                    } else if (result == ErrorCode.USER_PASSWORD_ERROR) {
                        //不需要进行局域网重连
                    } else {
                        // Every result that reaches this task is nonzero and not a password error,
                        // so it ends here and retries all hubs of the current family without the
                        // direct-socket filter.
                        retryLocalReconnect(ReconnectHelper.this, false);
                    }
                }
            });
        }
    }

    /**
     * 重连当前家庭的Hubs
     */
    public static void retryLocalReconnect(ReconnectHelper reconnectHelper, boolean showSpinner) {
        //执行局域网重连
        reconnectHelper.reconnectLocalHubs(showSpinner);
    }

    /**
     * Results of key re-requests are ignored by this listener.
     */
    @Override
    public void onReRequestKeyResult(ReconnectAction reconnectAction, int result) {

    }

}
