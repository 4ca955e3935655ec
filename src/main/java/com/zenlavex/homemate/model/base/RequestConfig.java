/*
 * Describes how one request is routed. state selects all, local-only or server-only (0, 1, 2 per
 * getStateName), type selects normal, onlyRequest or requestOnce, and target picks gateway or
 * server. Static factories build the common cases, and getDefaultRequestTarget derives the
 * preferred target from network state, a cached socket mode and login and socket status.
 * compatRequestConfig copies routing fields from an earlier config onto a new one, and toString
 * prints every field by name for logs.
 */
package com.zenlavex.homemate.model.base;

import android.content.Context;

import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.NetUtil;

import java.io.Serializable;

/**
 * 请求配置
 */
public class RequestConfig implements Serializable {

    /**
     * 请求状态
     */
    public int state;
    /**
     * 请求类型
     */
    public int type = 0;
    /**
     * 默认为网关请求
     */
    public int target;
    /**
     * 首选发送目标
     */
    public int originalTarget;
    /**
     * 是否不需要检测网络
     */
    public boolean isNoNeedNetwork = false;
    /**
     * 请求配置信息
     */
    public RequestConf requestConf;

    /**
     * 根据当前网络状态，选择是否本地或远程模式
     *
     * @param context
     * @param uid
     * @return
     */
    public static RequestConfig getAllRequestStateConfig(Context context, String uid) {
        // State 0 (all) with type 0 (normal), starting from whichever target
        // getDefaultRequestTarget picks for this uid.
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.state = 0;
        requestConfig.target = getDefaultRequestTarget(context, uid);
        requestConfig.type = 0;
        return requestConfig;
    }

    /**
     * 获取默认的请求目标
     *
     * @param context
     * @return 请求目标
     */
    public static int getDefaultRequestTarget(Context context, String uid) {
        // The first matching rule wins: judgeNetConnect returning 2, a nonzero cached socket mode,
        // a live server connection or a completed login each pick the server. Only a hub that is
        // logged in locally with its gateway socket connected picks the gateway, and every other
        // case falls back to the server. Example: no server connection and no login, hub logged in
        // locally but its socket down, gives SERVER.
        boolean isServer;
        int connnect = NetUtil.judgeNetConnect(context);
        if (connnect == 2) {
            isServer = true;
        } else {
            int socketMode = SocketModeCache.getSocketMode(context, uid);
            if (socketMode != 0) {
                MyLogger.kLog().d("Try server first.");
                isServer = true;
            } else {
                // 已连接服务器或已登录成功时，首先请求服务器
                if (MinaSocket.isServerConnected() || UserManager.getInstance(context).isLoginSuccess()) {
                    isServer = true;
                } else {
                    if (UserManager.isHubLocalLoginSuccess(context, uid) && MinaSocket.isGatewayConnected(uid)) {
                        MyLogger.kLog().i("Hub"+uid+" is logined at local mode.");
                        isServer = false;
                    } else {
                        MyLogger.kLog().d("Hub"+uid+" is not logined or socket is disconned,try server first.");
                        isServer = true;
                    }
                }
            }
        }
        return isServer ? RequestTarget.SERVER : RequestTarget.GATEWAY;
    }

    /**
     * 获取是否只能本地请求的config
     *
     * @return
     */
    public static RequestConfig getOnlyLocalConfig() {
        // Passes false, so the network check still applies.
        return getOnlyLocalConfig(false);
    }

    /**
     * 获取是否只能本地请求的config
     *
     * @param isNoNeedNetwork 是否不需要网络，true->则即使手机断网也请求本地
     * @return
     */
    public static RequestConfig getOnlyLocalConfig(boolean isNoNeedNetwork) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.state = 1;
        requestConfig.target = RequestTarget.GATEWAY;
        requestConfig.type = 0;
        requestConfig.isNoNeedNetwork = isNoNeedNetwork;
        return requestConfig;
    }

    /**
     * 获取是否只能远程请求的config
     *
     * @return
     */
    public static RequestConfig getOnlyRemoteConfig() {
        RequestConfig requestConfig = new RequestConfig();
        // State 2 (server-only) always keeps the network check, unlike the local config, which can
        // opt out of it.
        requestConfig.state = 2;
        requestConfig.target = RequestTarget.SERVER;
        requestConfig.type = 0;
        requestConfig.isNoNeedNetwork = false;
        return requestConfig;
    }

    /**
     * 兼容透传数据的配置
     *
     * @param requestConfig
     * @param originRequestConfig
     * @return
     */
    public static RequestConfig compatRequestConfig(RequestConfig requestConfig,
                                                    RequestConfig originRequestConfig) {
        // Mutates and returns the passed config itself; with a null origin it comes back
        // unchanged. originalTarget is not copied, and requestConf is overwritten only when the
        // origin has one, so a value already set on the target survives.
        if (originRequestConfig != null) {
            requestConfig.state = originRequestConfig.state;
            requestConfig.target = originRequestConfig.target;
            requestConfig.type = originRequestConfig.type;
            requestConfig.target = originRequestConfig.target;
            requestConfig.isNoNeedNetwork = originRequestConfig.isNoNeedNetwork;
            if (originRequestConfig.requestConf != null) {
                requestConfig.requestConf = originRequestConfig.requestConf;
            }
        }
        return requestConfig;
    }


    /**
     * Unknown codes print as unknow- followed by the number, so unexpected values stay visible in
     * logs.
     */
    private String getStateName(int state) {
        String stateName;
        switch (state) {
            case 0:
                stateName = "all";
                break;
            case 1:
                stateName = "local";
                break;
            case 2:
                stateName = "server";
                break;
            default:
                stateName = "unknow-" + state;
                break;
        }
        return stateName;
    }

    private String getTypeName(int type) {
        String typeName;
        switch (type) {
            case 0:
                typeName = "normal";
                break;
            case 1:
                typeName = "onlyRequest";
                break;
            case 2:
                typeName = "requestOnce";
                break;
            default:
                typeName = "unknow-" + type;
                break;
        }
        return typeName;
    }

    private String getTargetName(int target) {
        String targetName;
        switch (target) {
            case RequestTarget.GATEWAY:
                targetName = "gateway";
                break;
            case RequestTarget.SERVER:
                targetName = "server";
                break;
            default:
                targetName = "unknow-" + target;
                break;
        }
        return targetName;
    }

    @Override
    public String toString() {
        // None of this class's factories set originalTarget, so it keeps 0 and prints as gateway
        // unless a caller assigns it.
        return "RequestConfig{" +
                "state=" + getStateName(state) +
                ", type=" + getTypeName(type) +
                ", target=" + getTargetName(target) +
                ", originalTarget=" + getTargetName(originalTarget) +
                ", isNoNeedNetwork=" + isNoNeedNetwork +
                ", requestConf=" + requestConf +
                '}';
    }
}
