/*
 * Sends login commands to either a hub or the server, and matches each asynchronous reply to its
 * LoginParam through the command serial kept in loginParams. Replies arrive through the
 * BaseRequest callbacks. The exception, background-success and main-thread-failure callbacks each
 * remove the pending entry by serial, so a reply whose serial is missing is only logged. A success
 * writes login status, socket mode and user ids to the caches before calling the overridable
 * onLoginHubResult or onLoginServerResult hook. A failure queues socket disconnects and cache
 * updates on the socket thread pool and calls the same hooks at once.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.OnlineCache;
import com.zenlavex.homemate.sharedPreferences.SocketModeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ClientLogin extends BaseRequest {

    public static final int DEFAULT_FAMILY_INDEX = 1;

    public static final String FAMILY_LIST = "familyList";
    public static final String GATEWAY_LIST = "gatewayList";
    public static final String SHOW_INDEX = "showIndex";

    /**
     * Pending logins keyed by command serial. An entry is added when a command is sent and removed
     * by whichever reply callback handles it first, so each serial resolves at most once. A
     * concurrent map is used because replies are handled on both background and main threads.
     */
    public ConcurrentHashMap<Long, LoginParam> loginParams = new ConcurrentHashMap<>();

    public ClientLogin(Context context) {
        loginParams.clear();
        mContext = context;
        // Sets the inherited command type that this request sends and handles.
        cmd = Cmd.VIHOME_CMD_CL;
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        stopProcessResult();
        // With the pending params gone, any reply that still arrives misses its serial lookup and
        // is only logged.
        loginParams.clear();
    }

    /**
     * @param loginParam 登录参数
     * @see Command
     */
    public void login(LoginParam loginParam) {
        RequestConfig config = null;
        if (loginParam.isLoginHub()) {
            // 登录网关只能走局域网
            config = RequestConfig.getOnlyLocalConfig();
        } else {
            // 不是登录网关就只能走云端
            config = RequestConfig.getOnlyRemoteConfig();
        }
        Command command;
        command = CommandBuilder.buildLoginCommand(mContext, loginParam, config);
        // Only a built command is registered; a reply for an unregistered serial cannot be matched
        // to its param.
        if (command != null) {
            loginParams.put(command.getSerial(), loginParam);
        }
        doRequestAsync(mContext, this, command);
    }

    /**
     * Lets the caller supply the route config instead of deriving it from isLoginHub.
     */
    public void login(LoginParam loginParam, RequestConfig requestConfig) {
        Command command = CommandBuilder.buildLoginCommand(mContext, loginParam, requestConfig);
        loginParams.put(command.getSerial(), loginParam);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // Removing by serial both looks up and consumes the entry. Hub params report with their
        // hub uid; server params report with a null user id.
        LoginParam loginParam = loginParams.remove(serial);
        if (loginParam != null) {
            if (loginParam.isLoginHub()) {
                onLoginHubResult(loginParam.hubUid, result);
            } else {
                onLoginServerResult(null, result);
            }
        } else {
            MyLogger.commLog().e("Could not get loginParam from " + loginParams + " by serial:" + serial);
        }
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        MyLogger.kLog().i(event);
        // Consumes the pending entry, so a duplicate reply for the same serial ends in the
        // log-and-return branch.
        LoginParam loginParam = loginParams.remove(event.getSerial());
        if (loginParam == null) {
            MyLogger.commLog().e("Could not get loginParam from " + loginParams);
            return;
        }
        JSONObject payloadJson = event.getPayloadJson();
        String hubUid;

        // 远程登录使用userName和md5Password
        // 本地指令使用hubUid
        if (StringUtil.isEqual(loginParam.userName, "MixPad")) {
            hubUid = payloadJson.optString("uid");
            UserCache.setLoginStatus(mContext, hubUid, 0);
            SocketModeCache.saveSocketMode(mContext, hubUid, 0);
        } else {
            // 保存登录用户信息
            UserCache.saveUser(mContext, loginParam.userName, loginParam.md5Password,
                    loginParam.needSaveLastLoginUserName);
            // User id mappings are written only when the reply carries a non-empty userId; the
            // status keyed by user name is set either way.
            String userId = payloadJson.optString("userId");
            if (!TextUtils.isEmpty(userId)) {
                UserCache.setCurrentUserId(mContext, userId);
                UserCache.saveUserId(mContext, loginParam.userName, userId);
                UserCache.saveUserIdToUserName(mContext, userId, loginParam.userName);
            }
            UserCache.setLoginStatus(mContext, loginParam.userName, 0);
            // Server logins stop here and report result 0 with the user id, which may be empty.
            // The hub-specific caching below runs only for hub params.
            if (isServerLoginResult(loginParam)) {
                onLoginServerResult(userId, 0);
                return;
            }
            hubUid = payloadJson.optString("uid");
            SocketModeCache.saveSocketMode(mContext, hubUid, 0);
            UserCache.setLoginStatus(mContext, hubUid, 0);
            // 根据登录主机返回的版本ID判断网关是否被重置
            int newVersionId = payloadJson.optInt("versionID", -1);
            if (GatewayTool.isResetGateway(mContext, hubUid, newVersionId)) {
                onHubVersionIdChanged(hubUid,true);
            }
        }
        // Reports the event's own result rather than a fixed 0.
        onLoginHubResult(hubUid, event.getResult());
    }

    private boolean isServerLoginResult(LoginParam loginParam) {
        return loginParam != null && !loginParam.isLoginHub();
    }

    /**
     * Builds a Family from the JSON text, then stamps it with the given user id and delete flag 0.
     */
    private Family parseFamily(String userId, JSONObject jsonObject) {
        Family family = Json.get().toObject(jsonObject.toString(), Family.class);
        family.setUserid(userId);
        family.setDelFlag(0);
        return family;
    }

    /**
     * 登录网关结果回调
     */
    public void onLoginHubResult(String uid, int result) {

    }

    /**
     * 登录服务器结果回调
     */
    public void onLoginServerResult(String userId, int result) {

    }

    /***
     * 网关版本ID变更通知
     *
     * @param hubUid
     */
    public void onHubVersionIdChanged(String hubUid,boolean isReset) {

    }

    /**
     * Final, like onAsyncException, so subclasses see failures only through the result hooks.
     */
    @Override
    public final void onMainThreadFailResult(final BaseEvent event) {
        final LoginParam loginParam = loginParams.remove(event.getSerial());
        if (loginParam == null) {
            MyLogger.kLog().e(
                    "Could not get loginParam from " + loginParams + " by serial:"
                            + event.getSerial());
            return;
        }

        if (isServerLoginResult(loginParam)) {
            // The server disconnect and status write run on the socket pool while the hook below
            // runs at once, so the hook can run before the cache is updated.
            ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
                @Override
                public void run() {
                    MinaSocket.disconnect("server");
                    // Result 12 is stored as status 12; every other failure code is stored as -1.
                    if (event.getResult() == 12) {
                        UserCache.setLoginStatus(mContext, loginParam.userName, 12);
                    } else {
                        // 登录失败
                        UserCache.setLoginStatus(mContext, loginParam.userName, -1);
                    }
                }
            });
            onLoginServerResult(null, event.getResult());
        } else {
            MyLogger.kLog().d("hub loginParam:" + loginParam);
            processLoginHubFailResult(loginParam, event);
        }
    }

    /**
     * 处理旧网关登录结果，默认不处理
     *
     * @param uid
     * @param result
     * @return 是否处理
     */
    public boolean processOldHubLoginResult(String uid, int result) {
        // The default reports the result as unhandled; subclasses override it to claim handling.
        return false;
    }


    /**
     * Same split as the server branch: socket and cache work go to the socket pool, then the hook
     * fires immediately with the hub uid and raw result.
     */
    private void processLoginHubFailResult(final LoginParam loginParam, final BaseEvent event) {
        ZenlavexThreadPool.getInstance().submitSocketTask(new Runnable() {
            @Override
            public void run() {
                // Disconnecting is per param and defaults to true in LoginParam.
                if (loginParam.disconnSocketIfLoginFail) {
                    MinaSocket.disconnect(loginParam.hubUid);
                }

                UserManager userManager = UserManager.getInstance(mContext);

                // 未登录服务器或服务器未连接时，更新本地登录状态
                if (!userManager.isLoginSuccess() || !MinaSocket.isServerConnected()) {
                    // 12 sets status 12. 109, 6 and 9 set status 1, and only 6 and 9 also mark the
                    // hub online. Any other code sets status -1 and socket mode 1.
                    if (event.getResult() == 12) {
                        UserCache.setLoginStatus(mContext, loginParam.hubUid, 12);
                    } else if (event.getResult() == 109 ||
                            event.getResult() == 6 ||
                            event.getResult() == 9) {
                        UserCache.setLoginStatus(mContext, loginParam.hubUid, 1);
                        if (event.getResult() != 109) {
                            OnlineCache.setOnline(mContext, loginParam.hubUid);
                        }
                    } else {
                        // 登录失败
                        SocketModeCache.saveSocketMode(mContext, loginParam.hubUid, 1);
                        UserCache.setLoginStatus(mContext, loginParam.hubUid, -1);
                    }
                }
            }
        });

        onLoginHubResult(loginParam.hubUid, event.getResult());
    }
}
