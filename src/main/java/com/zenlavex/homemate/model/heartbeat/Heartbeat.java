/*
 * Sends heartbeat commands to the cloud or to one hub through BaseRequest's async requests and
 * turns their replies into result hooks. Replies and failures both arrive as a HeartbeatEvent on
 * the EventBus. onAsyncException posts a TIMEOUT_HB event for a failed request, so the same
 * handler deals with it. The handler accepts only serials this object is waiting for, then calls
 * the hub hook or the server hook. A successful server reply also saves the current time in
 * HeartbeatCache. Subclasses override the two empty hooks.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.HeartbeatEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 该类负责发心跳请求
 *
 */
public class Heartbeat extends BaseRequest {

    public Context context;
    /**
     * Read once when the object is built and used for every hub command, so a later user switch is
     * not picked up.
     */
    public String userName;


    public Heartbeat(Context context) {
        super();
        this.context = context;
        userName = UserCache.getCurrentUserName(context);
    }


    /**
     * 发送心跳到云端
     *
     * @param requestConfig 控制发送
     */
    public void startServerHeartbeat(RequestConfig requestConfig) {
        Command baseCmd = CommandBuilder.createServerCommand(context);
        RequestConfig defaultRequestConfig = baseCmd.getRequestConfig();
        // With no config the command's own default config is used and its state is set to 2;
        // otherwise the caller's config is merged into the default and set back on the command.
        if (requestConfig == null) {
            defaultRequestConfig.state = 2;
        } else {
            RequestConfig.compatRequestConfig(defaultRequestConfig, requestConfig);
            baseCmd.setRequestConfig(defaultRequestConfig);
        }
        doRequestAsync(context, this, baseCmd);
    }

    /**
     * 发送心跳到hub
     */
    public void startHubHeartbeat(String hubUid, RequestConfig requestConfig) {
        MyLogger.kLog().d();
        Command baseCmd = CommandBuilder.createHubCommand(context, hubUid, userName);
        RequestConfig defaultRequestConfig = baseCmd.getRequestConfig();
        if (requestConfig == null) {
            // Same merge as the server path, but a missing config gives state 1.
            defaultRequestConfig.state = 1;
        } else {
            RequestConfig.compatRequestConfig(defaultRequestConfig, requestConfig);
            baseCmd.setRequestConfig(defaultRequestConfig);
        }
        doRequestAsync(context, this, baseCmd);
    }


    /**
     * 销毁
     */
    public void stopHeartbeat() {
        // Unregisters from events first, so no reply can reach the handler while requests are
        // being stopped.
        unregisterEvent(this);
        stopRequest();
    }

    @Override
    public final void onAsyncException(String uid, long reSerial, int cmd) {
        // The failure is reported as a heartbeat event carrying the failed serial and uid, so the
        // matching rules in onEventMainThread apply to timeouts too.
        HeartbeatEvent event = new HeartbeatEvent(Cmd.VIHOME_CMD_HB, reSerial, ErrorCode.TIMEOUT_HB, uid);
        EventBus.getDefault().post(event);
    }

    /**
     * EventMainThread
     *
     * @param event HeartbeatEvent
     */
    public final void onEventMainThread(HeartbeatEvent event) {
        long reSerial = event.getSerial();//event中的流水号
        int result = event.getResult();
        // needProcess filters out events whose serial is not pending here, such as replies meant
        // for other request objects; those are only logged.
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_HB) {
            // Only the matched serial is released, so other pending heartbeats, for example to
            // other hubs, keep waiting.
            stopRequest(reSerial);
            String uid = event.getUid();
            // An empty uid or one not known as a hub is treated as the cloud reply.
            if (!TextUtils.isEmpty(uid) && ProductManager.getInstance().isHubByUid(uid)) {
                onHubHeartbeatResult(result, uid);
            } else {
                if (event.isSuccess()) {
                    //保存心跳时间
                    HeartbeatCache.saveHeartbeatCallbackSuccessTime(UserCache.getCurrentUserId(mContext));
                }
                // Called for success and failure alike; only success updates the saved time.
                onServerHeartbeatResult(result);
            }
        } else {
            MyLogger.commLog().e("Serial not equal." + "reSerial:" + reSerial
                    + ",this:" + this);
        }
    }

    /**
     * 服务端心跳结果。
     *
     * @param result 心跳结果
     */
    public void onServerHeartbeatResult(int result) {
    }

    public void onHubHeartbeatResult(int result, String hubUid) {
    }

}
