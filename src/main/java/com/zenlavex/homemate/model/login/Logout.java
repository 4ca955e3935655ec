/*
 * Sends logout commands to the server, a gateway or both, and reports each result through the
 * overridable onLogout once a matching LogoutEvent arrives on the main thread. When neither a name
 * nor a gateway uid is given, onLogout runs at once with serial 0 and result 0.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.LogoutEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 退出登录请求
 */
public class Logout extends BaseRequest {
    public Context context;

    public Logout(Context context) {
        this.context = context;
    }

    /**
     * 用户名不为空时向服务器退出，网关uid不为空时向网关退出，两者都为空时直接回调onLogout
     */
    public void logout(String userName, String gatewayUid) {
        // When both are given, two commands go out. The gateway one uses the cached current user
        // name, not userName.
        if (!StringUtil.isEmpty(userName)) {
            logoutServer(userName);
        }
        if (!StringUtil.isEmpty(gatewayUid)) {
            logoutGateway(gatewayUid,0);
        }
        if (StringUtil.isEmpty(userName) && StringUtil.isEmpty(gatewayUid)) {
            onLogout(gatewayUid, 0, 0);
        }
    }

    public void logoutServer(String userName) {
        logout(userName, null,0);
    }

    public void logoutGateway(String gatewayUid,int countDown) {
        String currentUserName = UserCache.getCurrentUserName(context);
        logout(currentUserName, gatewayUid,countDown);

    }

    public void logoutGateway(String userName, String gatewayUid, int countDown) {
        logout(userName, gatewayUid, countDown);
    }

    /**
     * state is 2 for a server-only logout and 1 when a gateway uid is present. Only isDelay == 1
     * selects type 0; every other value, including the 0 passed by the wrappers, selects type 1.
     */
    private void logout(String userName, String gatewayUid,int isDelay) {
        Command command = CommandBuilder.createLogoutCommand(context, userName, gatewayUid, isDelay);

        RequestConfig config = command.getRequestConfig();
        // 无网关uid时仅向服务器退出
        if (StringUtil.isEmpty(gatewayUid)) {
            config.state = 2;
        } else {
            config.state = 1;
        }
        if (isDelay==1){
            config.type= 0;
        }else{
            config.type = 1;
        }
        doRequestAsync(context, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // Wraps an async failure in a LogoutEvent with cmd 56, so it goes through
        // onEventMainThread just like a reply.
        EventBus.getDefault().post(new LogoutEvent(uid, 56, serial, result));
    }

    public final void onEventMainThread(LogoutEvent event) {
        long serial = event.getSerial();
        // Only a cmd 56 event with one of this request's serials ends the request; it unregisters before onLogout so the handler runs once.
        if (event.getCmd() == Cmd.VIHOME_CMD_LO && mSerials.contains(serial)) {
            stopRequest();
            unregisterEvent(Logout.this);
            onLogout(event.getUid(), serial, event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    /**
     * 退出后执行的操作
     *
     * @param uid    网关唯一标识
     * @param serial 序列号
     * @param result 结果码
     */
    public void onLogout(String uid, long serial, int result) {

    }

}
